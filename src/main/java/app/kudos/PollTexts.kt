package app.kudos

import android.widget.EditText

/** The create screen's top bar: its title (when creating and when editing) and the submit button's label. */
class PollTexts(@JvmField val title: String, @JvmField val editTitle: String, @JvmField val submitLabel: String)

/** The kudos form's texts: the hints of the colleague field, and the poll's add-option label. */
class PollOrKudosStrings(val defaultHint: String, val alternateHint: String, val addOptionText: String)

/** 1: a bound kudos field's cursor goes to the end of its text. */
class KudosBindCallback(private val case: Int) : (EditText) -> Unit {
    override fun invoke(editText: EditText) {
        if (case == 1) editText.setSelection(editText.text.length)
    }
}
