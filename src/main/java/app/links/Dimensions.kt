package app.links

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels in pixels of this screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
