/*
 * Binds the timeline details screen's views: a container that hosts fragments and a loading
 * indicator. Both are found by id under the root passed to bind.
 */
package jc;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityTimelineDetailsBinding implements ViewBinding {

    private final View rootView;
    /**
     * Typed as a plain View, so only View members are reachable without a cast.
     */
    public final View fragmentContainer;
    public final ProgressBar loadingIndicator;

    private ActivityTimelineDetailsBinding(View rootView) {
        this.rootView = rootView;
        fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
        loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimelineDetailsBinding bind(@NonNull View rootView) {
        return new ActivityTimelineDetailsBinding(rootView);
    }
}
