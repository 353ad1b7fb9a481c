/*
 * Turns the channel's stored message rows into the items the chat shows, and reads the channel id
 * from the saved state. Each MessageItem carries the message id, the author's display name, a
 * display text, the attachment id and the creation time. A row with an attachment shows the
 * attachment's displayName, or its name when that is null, in place of the message text. For
 * example, an attachment with a null displayName and the name "a.pdf" shows "a.pdf". A row without
 * an attachment and with a null message shows an empty string.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import core.FeatureManager
import database.MessageRow
import errors.ErrorHandler
import io.reactivex.Scheduler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import remote.FileTransferManager
import remote.FileUploader
import repository.ChannelRepository
import repository.DraftRepository
import repository.MessageRepository
import repository.TranslationsRepository
import storage.AttachmentDaoWrapper
import utils.ContactUtils
import utils.FileHelper
import utils.MessageFormatter
import utils.MixpanelManager
import utils.Uniqizer

/** The state of the channel screen. */
@Suppress("UNUSED_PARAMETER")
class ChannelViewModel(
    string: String,
    preferencesStorage: PreferencesStorage,
    scheduler1: Scheduler,
    scheduler2: Scheduler,
    val fetchExecutor: Executor,
    errorHandler: ErrorHandler,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    fileTransferManager: FileTransferManager,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    val messageRepository: MessageRepository,
    contactUtils: ContactUtils,
    draftRepository: DraftRepository,
    messageFormatter: MessageFormatter,
    contactRepository: ContactRepository,
    coroutineContext: CoroutineContext,
    featureManager: FeatureManager,
    channelRepository: ChannelRepository,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
    mixpanelManager: MixpanelManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction; null when the handle has no "channelId" entry.
     */
    val channelId: String? = savedStateHandle["channelId"]

    /** A row of the channel's messages as the chat shows it: its text, or else its attachment's name. */
    fun toMessageItem(row: MessageRow) = MessageItem(
        row.message.id,
        row.contact?.displayName,
        row.attachment?.let { it.displayName ?: it.name } ?: row.message.message.orEmpty(),
        row.attachment?.id,
        row.message.created,
    )
}

/** One row of the chat: a message's text or one of its attachments, with its author's name. */
data class MessageItem(val messageId: String, val author: String?, val text: String, val attachmentId: String?, val created: Long?)
