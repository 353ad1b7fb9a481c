/*
 * Looks up five text views of a details layout (type, sender name, title, body text and target)
 * once, in the constructor, under the already inflated view passed to bind; bind inflates nothing.
 * The fields are final and point at that one view tree, so a re-inflated layout needs a new bind.
 * A missing id leaves its field null, and nothing here checks for it.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class FragmentDetailsBinding implements ViewBinding {

    private final View rootView;
    public final TextView detailsType;
    public final TextView senderName;
    public final TextView detailsTitle;
    public final TextView detailsText;
    public final TextView detailsTarget;

    private FragmentDetailsBinding(View rootView) {
        this.rootView = rootView;
        detailsType = rootView.findViewById(R.id.detailsType);
        senderName = rootView.findViewById(R.id.senderName);
        detailsTitle = rootView.findViewById(R.id.detailsTitle);
        detailsText = rootView.findViewById(R.id.detailsText);
        detailsTarget = rootView.findViewById(R.id.detailsTarget);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailsBinding bind(@NonNull View rootView) {
        return new FragmentDetailsBinding(rootView);
    }
}
