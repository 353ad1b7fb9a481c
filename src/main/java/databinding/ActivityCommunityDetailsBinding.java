/*
 * Gives typed access to a toolbar, a description text and an actions container under one root
 * view. Each is found by id once, when bind wraps the view, and then kept in a final field.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityCommunityDetailsBinding implements ViewBinding {

    private final View rootView;
    public final Toolbar toolbar;
    public final TextView description;
    public final LinearLayout actions;

    private ActivityCommunityDetailsBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches all descendants of rootView, so these views need not be its direct
        // children. It returns the first match for each id.
        toolbar = rootView.findViewById(R.id.toolbar);
        description = rootView.findViewById(R.id.description);
        actions = rootView.findViewById(R.id.actions);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommunityDetailsBinding bind(@NonNull View rootView) {
        return new ActivityCommunityDetailsBinding(rootView);
    }
}
