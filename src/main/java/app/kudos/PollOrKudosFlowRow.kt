package app.kudos

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import chips.ChipModifier
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import tracking.ChipTracker

/**
 * Flow row content with one chip per option of the view model, followed by the add button.
 */
fun pollOrKudosFlowRow(
    viewModel: CreatePollOrKudosViewModel,
    onSelect: () -> Unit,
    strings: PollOrKudosStrings,
    modifier: ChipModifier,
    tracker: ChipTracker
): @Composable FlowRowScope.() -> Unit = {
    for (option in viewModel.options) {
        // Each chip removes its own option through the callback. The add button always comes after
        // the last chip.
        PollOrKudosScreens.OptionChip(option, { selected -> viewModel.removeOption(selected) }, modifier, tracker)
    }
    PollOrKudosScreens.AddOptionChip(onSelect, strings.addOptionText)
}
