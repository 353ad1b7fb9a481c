/*
 * Holds the tab layout and view pager of a root view that bind wraps. Each is looked up by id
 * once, so callers reuse the fields instead of searching the view tree on every access.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityCommunitiesListBinding implements ViewBinding {

    private final View rootView;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    private ActivityCommunitiesListBinding(View rootView) {
        this.rootView = rootView;
        // Both lookups search everything under rootView, so the views may sit at any depth of the
        // layout.
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommunitiesListBinding bind(@NonNull View rootView) {
        return new ActivityCommunitiesListBinding(rootView);
    }
}
