/*
 * Holds the social bar's like, comment, share and follow buttons, the like and comment counts, and
 * the bookmark image. These are looked up once, in the constructor, under the view given to bind.
 * Unlike the other bindings here, this one can also inflate its layout itself, into a parent it is
 * given.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ViewSocialComponentsBinding implements ViewBinding {

    private final View rootView;
    public final Button likeButton;
    public final TextView likeCount;
    public final Button commentButton;
    public final TextView commentCount;
    public final Button shareButton;
    public final ImageView bookmarkButton;
    public final Button followSourceButton;

    private ViewSocialComponentsBinding(View rootView) {
        this.rootView = rootView;
        likeButton = rootView.findViewById(R.id.likeButton);
        likeCount = rootView.findViewById(R.id.likeCount);
        commentButton = rootView.findViewById(R.id.commentButton);
        commentCount = rootView.findViewById(R.id.commentCount);
        shareButton = rootView.findViewById(R.id.shareButton);
        bookmarkButton = rootView.findViewById(R.id.bookmarkButton);
        followSourceButton = rootView.findViewById(R.id.followSourceButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the view's merge layout into parent and binds it. */
    @NonNull
    public static ViewSocialComponentsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, which a merge layout requires.
        // The merge's children become direct children of parent, so bind(parent) finds them there,
        // and getRoot then returns parent rather than a root of the layout's own.
        inflater.inflate(R.layout.view_social_components, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewSocialComponentsBinding bind(@NonNull View rootView) {
        return new ViewSocialComponentsBinding(rootView);
    }
}
