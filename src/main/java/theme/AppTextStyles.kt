package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles for its Compose screens. */
object AppTextStyles {
    @JvmField
    val caption = TextStyle(fontSize = 13.sp)

    @JvmField
    val messageTime = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
}
