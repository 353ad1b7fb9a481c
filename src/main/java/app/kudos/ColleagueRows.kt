/*
 * Composables for picking colleagues: a caption header showing a group's initial, and a row with a
 * checkbox and a name. The row and its checkbox share one toggle, which notifies the callbacks
 * first and then runs onClick.
 */
package app.kudos

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import colleague.ColleagueCallbacks
import colleague.SelectableColleague
import theme.AppTextStyles

/** The letter a group of colleagues' names starts with. */
@Composable
fun GroupHeader(modifier: Modifier, initial: String?) {
    // A null initial shows an empty caption.
    Text(initial.orEmpty(), modifier.padding(horizontal = 16.dp, vertical = 4.dp), style = AppTextStyles.caption)
}

/** A colleague who can be picked; a tap adds or removes the colleague. */
@Composable
fun ColleagueRow(member: SelectableColleague, modifier: Modifier, onClick: () -> Any?, condensed: Boolean, callbacks: ColleagueCallbacks) {
    val toggle = {
        callbacks.onToggle(member)
        onClick()
    }
    // When condensed is set, the row has no vertical padding; otherwise it gets 4dp above and
    // below.
    Row(
        modifier.fillMaxWidth().clickable { toggle() }.padding(horizontal = 16.dp, vertical = if (condensed) 0.dp else 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checked state comes only from member.isSelected, so it changes when the row
        // recomposes with an updated member.
        Checkbox(member.isSelected, { toggle() })
        Text(member.user.displayName.orEmpty())
    }
}
