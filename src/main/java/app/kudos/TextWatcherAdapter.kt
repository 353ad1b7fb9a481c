/*
 * Routes text-change events to a target chosen by kind, casting target to the type that kind
 * expects, so a mismatched pair throws ClassCastException. Kind 0 acts after changes for the
 * poll-or-kudos view model; kinds 1 to 4 act during changes for search, password entry, chat box
 * and input box; other kinds do nothing.
 */
package app.kudos

import android.text.Editable

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.views.ChatBoxView
import com.quaranix.messenger.android.views.InputBox

import java.util.Locale

import search.SearchFragment
import watchers.SimpleTextWatcher

class TextWatcherAdapter(
    private val target: Any,
    private val kind: Int
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val viewModel = target as CreatePollOrKudosViewModel
                // Locale.US keeps lowercasing independent of the device language; the search term
                // state receives the text unchanged.
                s?.toString()?.lowercase(Locale.US)?.let { viewModel.onTextTyped(it) }
                viewModel.searchTermState.value = s.toString()
            }
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> s?.let {
                val fragment = target as SearchFragment
                // Whitespace-only input such as "   " clears the search term instead of storing
                // spaces.
                if (it.isBlank()) {
                    fragment.viewModel().searchTerm.value = ""
                } else {
                    fragment.viewModel().searchTerm.value = it.toString()
                }
            }
            2 -> {
                val fragment = target as PasswordFragment
                // The first mode submits after four characters, the second after six.
                when (fragment.passwordMode().ordinal) {
                    // The length is compared with ==, so submission fires once when the fourth
                    // character arrives, not again at five.
                    0 -> if (s != null && s.length == 4) fragment.onCodeEntered()
                    1 -> if (s != null && s.length == 6) fragment.onCodeEntered()
                }
            }
            3 -> (target as ChatBoxView).handleTextChanged(s.toString())
            4 -> (target as InputBox).handleTextChanged(s.toString())
            else -> {}
        }
    }
}
