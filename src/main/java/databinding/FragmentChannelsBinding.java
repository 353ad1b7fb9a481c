/*
 * Wraps a root view and the recycler view found under it by id, so a fragment can reach the list
 * without searching the view tree again.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class FragmentChannelsBinding implements ViewBinding {

    private final View rootView;
    public final RecyclerView channelsFragmentRecyclerView;

    private FragmentChannelsBinding(View rootView) {
        this.rootView = rootView;
        // The lookup runs once here and its result is kept in a final field.
        channelsFragmentRecyclerView = rootView.findViewById(R.id.channelsFragmentRecyclerView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChannelsBinding bind(@NonNull View rootView) {
        return new FragmentChannelsBinding(rootView);
    }
}
