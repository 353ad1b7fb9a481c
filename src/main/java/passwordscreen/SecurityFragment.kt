/*
 * Builds the security settings screen, which has a passcode on/off option, a change-passcode
 * option and a biometric unlock switch. All labels, visibility and the switch state are set once
 * in onViewCreated from the view model's app-lock state and the injected preferences.
 * sharedPrefsStorage must therefore be injected before the view is created. Clicks go to
 * PasscodeClickListener with index 0 (toggle) or 1 (change), and switch changes go to
 * SwitchCheckedListener with index 1.
 */
package passwordscreen

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import be.SwitchCheckedListener
import bg.viewBinding
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import jc.FragmentSecurityBinding
import javax.inject.Inject
import pc.BaseFragment
import androidx.biometric.BiometricManager
import app.prefs.PreferencesStorage

class SecurityFragment : BaseFragment(R.layout.fragment_security, 29) {

    val viewModel: SecurityViewModel by viewModels()
    private val binding by viewBinding(FragmentSecurityBinding::bind)

    @Inject
    lateinit var sharedPrefsStorage: PreferencesStorage

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            with(passcodeOption) {
                // The label shows the app-lock state at the moment the view is created.
                optionTextView.text =
                    if (viewModel.appLock.isEnabled()) {
                        context?.getString(R.string.security_turn_passcode_off_button)
                    } else {
                        context?.getString(R.string.security_turn_passcode_on_button)
                    }
                optionIcon.isGone = true
                optionContainer.setOnClickListener(PasscodeClickListener(this@SecurityFragment, 0))
                // A restricted app lock hides only the on/off toggle, while the change option
                // still follows isEnabled.
                if (sharedPrefsStorage.isAppLockRestricted()) {
                    optionContainer.isGone = true
                }
            }

            with(passcodeChangeOption) {
                optionTextView.text = context?.getString(R.string.security_change_passcode_button)
                optionIcon.isGone = true
                optionContainer.setOnClickListener(PasscodeClickListener(this@SecurityFragment, 1))

                // Changing the passcode is offered only while the app lock is on.
                optionContainer.isVisible = viewModel.appLock.isEnabled()
            }

            // The description is shown exactly when the switch is, so both calls must give the
            // same result.
            biometricsDescriptionTextView.isVisible = computeSwitchVisibility() == View.VISIBLE
            biometricsSwitch.visibility = computeSwitchVisibility()
            // The stored state is applied before the listener is attached, so this initial set
            // does not trigger it.
            biometricsSwitch.isChecked = sharedPrefsStorage.isBiometricUnlockEnabled()
            biometricsSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this@SecurityFragment, 1))
        }
    }

    // 15 requests strong biometrics; 0 means available, 11 means available but nothing enrolled
    fun computeSwitchVisibility() = if (viewModel.appLock.isEnabled() && activity?.let {
            // When the fragment has no activity, let yields null, which is not in the list, so the
            // switch is GONE. The switch is VISIBLE only if the lock is on, the status is 0 or 11,
            // and the device supports biometrics.
            BiometricManager.from(it).canAuthenticate(15)
        } in listOf(0, 11)
        && viewModel.canUseBiometricOnThisDevice()
    ) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
