/*
 * Holds direct references to the detail screen toolbar's views, looked up once by id inside a root
 * view handed to bind. Nothing is inflated here: the caller supplies an already inflated root, and
 * getRoot returns it unchanged.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ViewDetailScreenToolbarBinding implements ViewBinding {

    private final View rootView;
    public final Toolbar toolbar;
    public final ImageButton backButton;
    public final ImageButton searchButton;
    /** Only on the timeline details screen. */
    public final ImageButton timelineOptionsButton;

    private ViewDetailScreenToolbarBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        backButton = rootView.findViewById(R.id.backButton);
        searchButton = rootView.findViewById(R.id.searchButton);
        // findViewById gives null when the id is not in the layout, so on screens other than
        // timeline details callers must expect null here.
        timelineOptionsButton = rootView.findViewById(R.id.timelineOptionsButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDetailScreenToolbarBinding bind(@NonNull View rootView) {
        return new ViewDetailScreenToolbarBinding(rootView);
    }
}
