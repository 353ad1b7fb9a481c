/*
 * Looks up the onboarding layout's page text, the username and password fields, the error text,
 * and the login, next and skip buttons. The lookup happens once, in the constructor, under the
 * already inflated view given to bind. The fields are final, so a binding keeps these exact views;
 * a newly inflated tree needs a fresh bind. An id absent from the tree leaves its field null,
 * which surfaces only when that field is used.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityOnBoardingBinding implements ViewBinding {

    private final View rootView;
    public final TextView pageText;
    public final EditText username;
    public final EditText password;
    public final TextView errorText;
    public final Button loginButton;
    public final Button nextButton;
    public final Button skipButton;

    private ActivityOnBoardingBinding(View rootView) {
        this.rootView = rootView;
        pageText = rootView.findViewById(R.id.pageText);
        username = rootView.findViewById(R.id.username);
        password = rootView.findViewById(R.id.password);
        errorText = rootView.findViewById(R.id.errorText);
        loginButton = rootView.findViewById(R.id.loginButton);
        nextButton = rootView.findViewById(R.id.nextButton);
        skipButton = rootView.findViewById(R.id.skipButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
        return new ActivityOnBoardingBinding(rootView);
    }
}
