package editing

import android.widget.EditText
import ui.UiState

object EditTextBinder {
    /** Gives the field the focus when the screen asks for it, then runs the callback on it. */
    fun bind(editText: EditText, uiState: UiState, callback: (EditText) -> Unit) {
        if (!uiState.focusRequested) return
        editText.requestFocus()
        callback(editText)
    }
}
