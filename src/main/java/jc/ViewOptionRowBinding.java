/*
 * Binds one option row: the row's own view, which is also the binding's root, and the icon and
 * text view found inside it. Security settings bind their two rows with it.
 */
package jc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ViewOptionRowBinding implements ViewBinding {

    public final View optionContainer;
    public final ImageView optionIcon;
    public final TextView optionTextView;

    private ViewOptionRowBinding(View rootView) {
        // The view passed to bind is itself the root, so getRoot returns exactly that view.
        optionContainer = rootView;
        optionIcon = rootView.findViewById(R.id.optionIcon);
        optionTextView = rootView.findViewById(R.id.optionTextView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return optionContainer;
    }

    @NonNull
    public static ViewOptionRowBinding bind(@NonNull View rootView) {
        return new ViewOptionRowBinding(rootView);
    }
}
