/*
 * Holds the views of one channel row, each found by id once. The avatar is a nested
 * ViewAvatarBinding over its own subtree. inflate creates a row from the item_channel layout and
 * then binds it, while bind wraps a row that already exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ItemChannelBinding implements ViewBinding {

    private final View rootView;
    public final ViewAvatarBinding channelAvatar;
    public final TextView channelName;
    public final View channelHighlight;
    public final View channelStatus;
    public final TextView channelLastMessage;
    public final TextView channelDate;
    public final TextView channelUnreadCount;

    private ItemChannelBinding(View rootView) {
        this.rootView = rootView;
        // The avatar's image and status are looked up under the channelAvatar view only. This
        // keeps them apart from any views with the same ids elsewhere in the row.
        channelAvatar = ViewAvatarBinding.bind(rootView.findViewById(R.id.channelAvatar));
        channelName = rootView.findViewById(R.id.channelName);
        channelHighlight = rootView.findViewById(R.id.channelHighlight);
        channelStatus = rootView.findViewById(R.id.channelStatus);
        channelLastMessage = rootView.findViewById(R.id.channelLastMessage);
        channelDate = rootView.findViewById(R.id.channelDate);
        channelUnreadCount = rootView.findViewById(R.id.channelUnreadCount);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters for the new row even when attachToParent is false. In
        // that case the row is created but not added to parent.
        return bind(inflater.inflate(R.layout.item_channel, parent, attachToParent));
    }

    @NonNull
    public static ItemChannelBinding bind(@NonNull View rootView) {
        return new ItemChannelBinding(rootView);
    }
}
