/*
 * Handles two view-model events selected by the variant: a picked URI, which is forwarded only
 * when it is non-null, and removal of a colleague from the current selection.
 */
package app.kudos

import android.net.Uri

import colleague.SelectableColleague

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

class SelectionHandler(
    private val viewModel: CreatePollOrKudosViewModel,
    private val variant: Int
) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        when (variant) {
            0 -> {
                val uri = obj as Uri?
                if (uri != null) {
                    viewModel.onUriPicked(true, uri)
                }
                return Unit
            }
            else -> {
                val item = obj as SelectableColleague

                // Both the selected list and the full list are matched by user id, not by object
                // equality. This way a copy whose isSelected flag differs still matches.
                viewModel.selectedColleagues.removeIf { it.user.id == item.user.id }

                val colleagues = viewModel.colleagues
                val index = colleagues.indexOfFirst { item.user.id == it.user.id }

                // The row is replaced by an unselected copy, and the state is then reassigned the
                // updated selection list.
                colleagues[index] = colleagues[index].copy(isSelected = false)
                viewModel.selectedColleaguesState.value = viewModel.selectedColleagues

                return Unit
            }
        }
    }
}
