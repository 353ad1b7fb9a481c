/*
 * Wraps an avatar's root view with its image and status views, found by id once.
 * ItemChannelBinding builds one of these for each channel row's avatar.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ViewAvatarBinding implements ViewBinding {

    private final View rootView;
    public final ImageView avatarImage;
    public final View avatarStatus;

    private ViewAvatarBinding(View rootView) {
        this.rootView = rootView;
        // Both lookups are scoped to this avatar's root, so several avatars on one screen each
        // bind their own views.
        avatarImage = rootView.findViewById(R.id.avatarImage);
        avatarStatus = rootView.findViewById(R.id.avatarStatus);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAvatarBinding bind(@NonNull View rootView) {
        return new ViewAvatarBinding(rootView);
    }
}
