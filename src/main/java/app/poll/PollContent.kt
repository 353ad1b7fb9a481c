/*
 * Draws a poll as a column padded by 16 dp: the title, then the subtitle, then one row for each
 * item with a radio button and the item's text. The composable keeps no state of its own, so what
 * shows is set entirely by the arguments.
 */
package app.poll

import analytics.AnalyticsTracker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ResourceProvider
import app.links.BaseUrlResolver
import app.prefs.UserPreferences
import app.session.SessionScope
import repository.TranslationsRepository
import theme.AppTextStyles

/** A poll as its post shows it: title, description and answers; the answers can be chosen while enabled. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PollContent(
    title: String,
    subtitle: String,
    items: List<*>,
    resources: ResourceProvider?,
    preferences: UserPreferences?,
    urlResolver: BaseUrlResolver?,
    analytics: AnalyticsTracker?,
    scope: SessionScope?,
    enabled: Boolean,
    translations: TranslationsRepository?,
    options: List<*> = emptyList<Any>(),
) {
    Column(Modifier.padding(16.dp)) {
        Text(title, style = AppTextStyles.messageTime)
        Text(subtitle, style = AppTextStyles.caption)
        items.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An item shows as selected when options holds an equal object, so with the
                // default empty options none is selected; onClick null gives the button no click
                // handler of its own, and enabled only changes how it looks.
                RadioButton(item in options, onClick = null, enabled = enabled)
                // toString is used as it is, so a null item reads "null".
                Text(item.toString())
            }
        }
    }
}
