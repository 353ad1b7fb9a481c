/*
 * Exposes Material's Surface to Java as one static call that forwards every argument unchanged, in
 * Surface's own parameter order.
 */
package app.kudos

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Material's Surface, as Java callers reach it. */
object MaterialSurface {
    /**
     * The colour defaults come from the caller's theme: color falls back to the surface colour,
     * and contentColor to contentColorFor of whatever color ends up being, so passing only a color
     * still gets a matching content colour.
     */
    @JvmStatic
    @JvmName("draw")
    @Composable
    fun draw(
        modifier: Modifier = Modifier,
        shape: Shape = RectangleShape,
        color: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(color),
        border: BorderStroke? = null,
        elevation: Dp = 0.dp,
        content: @Composable () -> Unit,
    ) = Surface(modifier, shape, color, contentColor, border, elevation, content)
}
