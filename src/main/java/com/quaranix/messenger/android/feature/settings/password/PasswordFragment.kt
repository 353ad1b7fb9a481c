package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.kudos.TextWatcherAdapter
import androidx.lifecycle.ViewModelProvider
import com.quaranix.bodenetoptiker.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import passwordscreen.AuthenticatorType
import passwordscreen.PasswordComplexity
import passwordscreen.PasswordPromptLambda
import pc.BaseFragment

/** Where the user sets the app lock's passcode (4 digits at low complexity, else 6), or types it to unlock. */
class PasswordFragment : BaseFragment(R.layout.fragment_password), CoroutineScope by MainScope() {

    enum class PasswordMode { FOUR_DIGITS, SIX_DIGITS }

    val viewModel by lazy { ViewModelProvider(this)[SecurityViewModel::class.java] }

    var authenticatorType = AuthenticatorType.AUTH_PASSWORD

    private val unlocking get() = arguments?.getBoolean(UNLOCK) == true

    fun passwordMode() = if (PasswordComplexity.valueOf(sharedPreferences().getAppPasswordComplexity()) == PasswordComplexity.LOW) {
        PasswordMode.FOUR_DIGITS
    } else {
        PasswordMode.SIX_DIGITS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.passcodeDone).setOnClickListener { onCodeEntered() }
        // a complete passcode is taken as soon as it is typed
        view.findViewById<EditText>(R.id.passcode).addTextChangedListener(TextWatcherAdapter(this, 2))
        if (unlocking && sharedPreferences().isBiometricUnlockEnabled()) PasswordPromptLambda(this, 1)()
    }

    /** Stores the typed passcode, which turns the app lock on, and goes back; when unlocking, checks it. */
    fun onCodeEntered() {
        val field = requireView().findViewById<EditText>(R.id.passcode)
        val passcode = field.text.toString()
        if (passcode.length != if (passwordMode() == PasswordMode.FOUR_DIGITS) 4 else 6) return
        if (unlocking) {
            // a wrong passcode is cleared once the text's change is over, and the screen stays
            if (viewModel.appLock.matches(passcode)) unlocked() else field.post { field.text.clear() }
            return
        }
        viewModel.appLock.setPasscode(passcode)
        parentFragmentManager.popBackStack()
    }

    /** Tells the screen that asked to unlock that it may go on. */
    fun unlocked() = parentFragmentManager.setFragmentResult(UNLOCK, Bundle.EMPTY)

    private fun sharedPreferences() = com.quaranix.messenger.android.CoyoApplication.instance.component.preferencesStorage.get()

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    companion object {
        const val UNLOCK = "unlock"
    }
}
