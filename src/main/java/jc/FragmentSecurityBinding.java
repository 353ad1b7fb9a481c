/*
 * Binds the security settings screen: two option rows, each wrapped in its own nested row binding,
 * plus a biometrics switch and its description text. All of them are found by id under the root
 * passed to bind.
 */
package jc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class FragmentSecurityBinding implements ViewBinding {

    private final View rootView;
    public final ViewOptionRowBinding passcodeOption;
    public final ViewOptionRowBinding passcodeChangeOption;
    public final SwitchCompat biometricsSwitch;
    public final TextView biometricsDescriptionTextView;

    private FragmentSecurityBinding(View rootView) {
        this.rootView = rootView;
        // Each row's view is found by id here and handed to ViewOptionRowBinding.bind, which looks
        // up the icon and text inside it. A missing row id gives null, and that nested lookup then
        // fails with NullPointerException.
        passcodeOption = ViewOptionRowBinding.bind(rootView.findViewById(R.id.passcodeOption));
        passcodeChangeOption = ViewOptionRowBinding.bind(rootView.findViewById(R.id.passcodeChangeOption));
        biometricsSwitch = rootView.findViewById(R.id.biometricsSwitch);
        biometricsDescriptionTextView = rootView.findViewById(R.id.biometricsDescriptionTextView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSecurityBinding bind(@NonNull View rootView) {
        return new FragmentSecurityBinding(rootView);
    }
}
