package app.kudos

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** A text style's copy, as Java callers ask for it: the mask's clear bits 0-2 give the colour, size and weight. */
object TextStyleCopy {
    @JvmStatic
    @JvmName("of")
    @Suppress("UNUSED_PARAMETER")
    fun of(
        flags: Int, mask: Int, color: Color, fontSize: TextUnit, unused1: Long, unused2: Long, unused3: Any?,
        base: TextStyle, unused4: Any?, fontWeight: FontWeight?, unused5: Any?,
    ) = base.copy(
        color = if (mask and 1 == 0) color else base.color,
        fontSize = if (mask and 2 == 0) fontSize else base.fontSize,
        fontWeight = if (mask and 4 == 0) fontWeight else base.fontWeight,
    )
}
