/*
 * Wraps a root view and carries a share receiver view model that callers set and read. Unlike the
 * other bindings here, it looks up no child views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel;

public final class FragmentShareReceiverBinding implements ViewBinding {

    private final View rootView;
    /**
     * This field is not final: it is null until setViewModel is called, and a later call replaces
     * it.
     */
    private ShareReceiverViewModel viewModel;

    private FragmentShareReceiverBinding(View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public ShareReceiverViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ShareReceiverViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    public static FragmentShareReceiverBinding bind(@NonNull View rootView) {
        return new FragmentShareReceiverBinding(rootView);
    }
}
