/*
 * Wraps a root view and its update button. Here bind looks the button up and passes it to the
 * constructor, rather than the constructor searching for it.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class ActivityEnforceAppUpdateBinding implements ViewBinding {

    private final View rootView;
    public final Button updateButton;

    private ActivityEnforceAppUpdateBinding(View rootView, Button updateButton) {
        this.rootView = rootView;
        this.updateButton = updateButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnforceAppUpdateBinding bind(@NonNull View rootView) {
        // The lookup happens once per bind call, and the button is then kept in a final field for
        // the binding's lifetime.
        return new ActivityEnforceAppUpdateBinding(rootView, rootView.findViewById(R.id.updateButton));
    }
}
