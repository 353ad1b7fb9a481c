package callbacks

import android.widget.EditText

/** 29: a bound field's cursor goes to the end of its text. */
class BindCallback(private val case: Int) : (EditText) -> Unit {
    override fun invoke(editText: EditText) {
        if (case == 29) editText.setSelection(editText.text.length)
    }
}
