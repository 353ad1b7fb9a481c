/*
 * Wraps content in a MaterialTheme whose primary colour comes from the action_color resource, and
 * follows the system dark mode unless darkTheme is passed.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.quaranix.bodenetoptiker.engage.android.R

/** The app's Material theme: its action colour as primary, light or dark. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val primary = colorResource(R.color.action_color)
    // Every colour other than primary keeps the Material default for light or dark.
    MaterialTheme(colors = if (darkTheme) darkColors(primary = primary) else lightColors(primary = primary), content = content)
}
