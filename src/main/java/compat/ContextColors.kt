package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ContextColors {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)
}

object EditTextCompat {
    /** Android 14 writes into text fields by stylus on its own; the app's fields take typed text only. */
    @JvmStatic
    fun applyApi34(editText: android.widget.EditText) {
        editText.isAutoHandwritingEnabled = false
    }
}
