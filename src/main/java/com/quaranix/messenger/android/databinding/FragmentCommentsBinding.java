/*
 * Looks up the comments sheet's views once, in the constructor, under the already inflated root
 * passed to bind: the social bar, the comment list, the empty-state text, the progress bar, the
 * input field and the send button. The fields are final, so a new view tree needs a new binding.
 * getRoot returns the view bind received.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;
import com.quaranix.messenger.android.feature.home.news.SocialComponentsView;

public final class FragmentCommentsBinding implements ViewBinding {

    private final View rootView;
    public final SocialComponentsView socialComponents;
    public final LinearLayout commentsList;
    public final TextView noComments;
    public final ProgressBar commentsProgress;
    public final EditText commentInput;
    public final Button sendCommentButton;

    private FragmentCommentsBinding(View rootView) {
        this.rootView = rootView;
        // findViewById is generic, so its result is cast to SocialComponentsView. If this id
        // belongs to a view of another type, construction throws ClassCastException; if the id is
        // absent, the field is null.
        socialComponents = rootView.findViewById(R.id.socialComponents);
        commentsList = rootView.findViewById(R.id.commentsList);
        noComments = rootView.findViewById(R.id.noComments);
        commentsProgress = rootView.findViewById(R.id.commentsProgress);
        commentInput = rootView.findViewById(R.id.commentInput);
        sendCommentButton = rootView.findViewById(R.id.sendCommentButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommentsBinding bind(@NonNull View rootView) {
        return new FragmentCommentsBinding(rootView);
    }
}
