/*
 * Reapplies the hint, text and enabled state to an existing comment EditText, and binds it to UI
 * state only when enableUpdates is true.
 */
package app.kudos

import com.quaranix.messenger.android.views.EditTextWithCommitContent

import editing.EditTextBinder
import ui.UiState

/**
 * AndroidView update for the main comment EditText.
 */
class EditTextUpdater(
    private val useAltHint: Boolean,
    private val strings: PollOrKudosStrings,
    private val text: String,
    private val enableUpdates: Boolean,
    private val uiState: UiState
) : (EditTextWithCommitContent) -> Unit {
    override fun invoke(editText: EditTextWithCommitContent) {
        editText.hint = if (useAltHint) strings.alternateHint else strings.defaultHint
        val currentText = editText.text.toString()
        // Comparing first avoids resetting matching text and losing the cursor; after a replace
        // the cursor goes to the end, e.g. index 5 for "hello".
        if (currentText != text) {
            editText.setText(text)
            editText.setSelection(text.length)
        }
        editText.isEnabled = true
        if (enableUpdates) {
            EditTextBinder.bind(editText, uiState, KudosBindCallback(1))
        }
    }
}
