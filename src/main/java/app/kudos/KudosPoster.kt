/*
 * Both lambdas build a field map with the type name and hand it to post. post launches in the
 * given scope and adds the sender id and the attachments' file ids. It then creates the item
 * through the timeline repository, publishes it and closes the screen. IO and HTTP failures go to
 * the view model's error handler, and the screen stays open.
 */
package app.kudos

import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.ScreenNavigator
import retrofit2.HttpException
import ag.Sender
import je.KudosTimelineCreateType
import zl.UploadedAttachment

/** Posts the poll or the kudos to the sender's timeline on the server, adds it to the timeline kept here, and closes the screen. */
class KudosPoster(private val viewModel: CreatePollOrKudosViewModel, private val scope: CoroutineScope, private val navigator: ScreenNavigator) {

    val poll: (Any?, Any?, Any?, Any?) -> Unit = { title, description, answers, attachments ->
        post(mapOf("type" to KudosTimelineCreateType.POLL.name, "title" to title, "description" to description, "options" to answers), attachments)
    }

    /**
     * Only the recipients' ids are sent, and the kudos type is read from the view model when the
     * lambda runs.
     */
    val kudos: (Any?, Any?, Any?) -> Unit = { message, recipients, attachments ->
        post(
            mapOf(
                "type" to KudosTimelineCreateType.KUDOS.name, "message" to message, "kudosType" to viewModel.selectedTypeStateFlow.value,
                "recipientIds" to (recipients as List<*>).map { (it as Sender).id },
            ),
            attachments,
        )
    }

    private fun post(fields: Map<String, Any?>, attachments: Any?) {
        scope.launch {
            try {
                val attachmentIds = (attachments as List<*>).map { (it as UploadedAttachment).fileId }
                val item = CoyoApplication.instance.component.timelineRepository
                    .create(fields + mapOf("senderId" to viewModel.senderId, "attachmentIds" to attachmentIds))
                TimelinePostPublisher(viewModel, item).publish()
                // Reached only when both create and publish succeed.
                navigator.close()
            } catch (e: IOException) {
                viewModel.viewModelErrorHandler.handleError(e)
            } catch (e: HttpException) {
                viewModel.viewModelErrorHandler.handleError(e)
            }
        }
    }
}
