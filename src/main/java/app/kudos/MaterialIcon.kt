/*
 * Lets Java code draw a Material icon through one static call, filling in Compose's defaults for a
 * null modifier and an unspecified tint.
 */
package app.kudos

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Material's Icon, as Java callers reach it; an unspecified tint takes the content colour. */
object MaterialIcon {
    /**
     * A null modifier becomes the empty Modifier, and Color.Unspecified becomes the current
     * content colour with the current content alpha as its alpha.
     */
    @JvmStatic
    @JvmName("draw")
    @Composable
    fun draw(painter: Painter, contentDescription: String?, modifier: Modifier? = Modifier, tint: Color = Color.Unspecified) = Icon(
        painter, contentDescription, modifier ?: Modifier,
        if (tint == Color.Unspecified) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint,
    )
}
