package passwordscreen

import android.view.View
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/** The security screen's passcode rows: 0 turns the passcode off, or on by setting one; 1 changes it. */
class PasscodeClickListener(private val fragment: SecurityFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0 && fragment.viewModel.appLock.isEnabled()) {
            fragment.viewModel.appLock.disable()
            // Two transactions, so that the view is made again and shows the off state.
            fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
            fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        } else {
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, PasswordFragment())
                .addToBackStack(null)
                .commit()
        }
    }
}
