package colorutils

import androidx.core.graphics.ColorUtils

object ColorAlpha {
    /** The colour with the alpha (0-255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int) = ColorUtils.setAlphaComponent(color, alpha)
}
