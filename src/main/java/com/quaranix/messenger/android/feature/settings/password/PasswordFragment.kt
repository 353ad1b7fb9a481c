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
import pc.BaseFragment

/** Where the user sets the app lock's passcode: 4 digits at low complexity, else 6. */
class PasswordFragment : BaseFragment(R.layout.fragment_password), CoroutineScope by MainScope() {

    enum class PasswordMode { FOUR_DIGITS, SIX_DIGITS }

    val viewModel by lazy { ViewModelProvider(this)[SecurityViewModel::class.java] }

    var authenticatorType = AuthenticatorType.AUTH_PASSWORD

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
    }

    /** Stores the typed passcode, which turns the app lock on, and goes back. */
    fun onCodeEntered() {
        val passcode = requireView().findViewById<EditText>(R.id.passcode).text.toString()
        if (passcode.length != if (passwordMode() == PasswordMode.FOUR_DIGITS) 4 else 6) return
        viewModel.appLock.setPasscode(passcode)
        parentFragmentManager.popBackStack()
    }

    private fun sharedPreferences() = com.quaranix.messenger.android.CoyoApplication.instance.component.preferencesStorage.get()

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
