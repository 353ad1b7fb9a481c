package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** The modifiers compiled callers name. */
object c_2 {
    @JvmField
    val c = Modifier.fillMaxSize()
}
