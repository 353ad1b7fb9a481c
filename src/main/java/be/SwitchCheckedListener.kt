package be

import android.widget.CompoundButton
import passwordscreen.SecurityFragment

/** The security screen's switches; 1 is biometric unlock, stored as chosen. */
class SwitchCheckedListener(private val fragment: SecurityFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (kind == 1) fragment.sharedPrefsStorage.setBiometricUnlockEnabled(checked)
    }
}
