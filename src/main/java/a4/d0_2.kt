package a4

import androidx.compose.ui.text.font.FontWeight

/** The font weights compiled callers name. */
object d0_2 {
    @JvmField
    val L = FontWeight.Bold

    @JvmField
    val S = FontWeight.SemiBold
}
