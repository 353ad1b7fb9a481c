/*
 * Binds the create-timeline-item screen, whose root is a ScrollView.
 */
package jc;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityCreateTimelineItemBinding implements ViewBinding {

    public final ScrollView createTimelineItemScrollView;

    private ActivityCreateTimelineItemBinding(ScrollView rootView) {
        createTimelineItemScrollView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return createTimelineItemScrollView;
    }

    @NonNull
    public static ActivityCreateTimelineItemBinding bind(@NonNull View rootView) {
        // bind searches the given view and its descendants for the scroll view's id, so either the
        // scroll view or a parent of it may be passed; the match is cast to ScrollView.
        return new ActivityCreateTimelineItemBinding(rootView.findViewById(R.id.createTimelineItemScrollView));
    }
}
