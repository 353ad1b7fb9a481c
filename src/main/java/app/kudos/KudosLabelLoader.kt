/*
 * Fills the poll and kudos form's display texts in a single update of the view model's form state,
 * resolving each label through the view model's string lookup. Calling it again overwrites the
 * same fields with freshly resolved strings.
 */
package app.kudos

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

import ce.KudosFeedType

import kotlinx.coroutines.flow.update

class KudosLabelLoader(private val viewModel: CreatePollOrKudosViewModel) {
    fun load() {
        // MutableStateFlow.update applies the copy to the current value and retries if another
        // writer changed it in between, so fields not listed here keep their existing values.
        viewModel.formState.update {
            it.copy(
                titlePoll = viewModel.getString(R.string.timeline_poll_creation_title),
                pollTextHint = viewModel.getString(R.string.timeline_poll_creation_message_placeholder),
                titleKudos = viewModel.getString(R.string.kudos_title),
                post = viewModel.getString(R.string.timeline_post_button),
                messageOnlyMemberCanSeeKudos = viewModel.getString(
                    R.string.kudos_message_only_member_can_see_kudos,
                    if (viewModel.feedType == KudosFeedType.PAGE_TIMELINE) {
                        // The audience notice embeds a lower-cased container word. It uses the
                        // page word when the feed type is PAGE_TIMELINE and the community word for
                        // every other feed type.
                        viewModel.getString(R.string.shared_page).lowercase()
                    } else {
                        viewModel.getString(R.string.shared_community).lowercase()
                    }
                ),
                messageAllUserCanSeeKudos = viewModel.getString(R.string.kudos_message_all_user_can_see_kudos),
                titleSendKudosTo = viewModel.getString(R.string.kudos_title_send_kudos_to),
                kudosMessageHint = viewModel.getString(R.string.kudos_kudos_message_hint),
                titleWriteMessage = viewModel.getString(R.string.kudos_title_write_message),
                titleSelectKudosType = viewModel.getString(R.string.kudos_title_select_kudos_type),
                textAddColleagues = viewModel.getString(R.string.kudos_text_add_colleagues),
                kudosTypeCelebrate = viewModel.getString(R.string.kudos_type_celebrate),
                kudosTypeAppreciate = viewModel.getString(R.string.kudos_type_appreciate),
                kudosTypeRecognize = viewModel.getString(R.string.kudos_type_recognize)
            )
        }
    }
}
