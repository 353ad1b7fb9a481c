/*
 * Adds a single share_message destination, only when case is 4. That destination follows the
 * activity view model's form state and shows the create form for a poll or a kudos.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.kudos.CreatePollContent
import app.kudos.PollTexts
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity
import je.KudosTimelineCreateType
import navigation.ScreenNavigator

/** 4: the create screen's navigation graph, one destination: the form for what the screen creates, with the shared text. */
class ShareActionLambda(
    private val case: Int,
    private val activity: CreatePollOrKudosActivity,
    @Suppress("UNUSED_PARAMETER") navController: NavHostController,
    private val state: State<*>,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        // With any other case the builder gets no destination at all.
        if (case != 4) return
        builder.composable("share_message") {
            val viewModel = activity.viewModel
            // collectAsState recomposes this destination each time the form flow emits.
            val form by viewModel.formStateFlow.collectAsState()
            val isPoll = viewModel.timelineCreateType == KudosTimelineCreateType.POLL
            // A poll takes the poll title and anything else the kudos title; the same title fills
            // both title slots of PollTexts.
            val title = if (isPoll) form.titlePoll else form.titleKudos
            // A null state value is passed as an empty string, and the built form is cast to a
            // composable and invoked.
            @Suppress("UNCHECKED_CAST")
            val content = CreatePollContent(
                PollTexts(title, title, form.post), activity, (state.value as String?).orEmpty(), isPoll, false, viewModel,
                ScreenNavigator(activity), 0,
            ) as @Composable () -> Unit
            content()
        }
    }
}
