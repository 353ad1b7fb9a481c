package wf

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** A drawable resource as a painter, as compiled callers reach it. */
object q2_2 {
    @JvmStatic
    @Composable
    fun r(id: Int): Painter = painterResource(id)
}
