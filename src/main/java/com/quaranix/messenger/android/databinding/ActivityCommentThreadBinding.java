/*
 * Holds the views of a comment thread layout: the scroll area, the parent comment text, the
 * answers list, the answer input and the send button. Each is looked up by id once, in the
 * constructor, under a root that bind receives already inflated; bind itself inflates nothing.
 * findViewById searches the root and its descendants and gives null for an id the layout lacks.
 * Nothing here checks for that, so a missing view appears as a null field only when it is used.
 * getRoot returns the view passed to bind.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityCommentThreadBinding implements ViewBinding {

    private final View rootView;
    public final ScrollView threadScroll;
    public final TextView parentComment;
    public final LinearLayout answersList;
    public final EditText answerInput;
    public final Button sendAnswerButton;

    private ActivityCommentThreadBinding(View rootView) {
        this.rootView = rootView;
        threadScroll = rootView.findViewById(R.id.threadScroll);
        parentComment = rootView.findViewById(R.id.parentComment);
        answersList = rootView.findViewById(R.id.answersList);
        answerInput = rootView.findViewById(R.id.answerInput);
        sendAnswerButton = rootView.findViewById(R.id.sendAnswerButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentThreadBinding bind(@NonNull View rootView) {
        return new ActivityCommentThreadBinding(rootView);
    }
}
