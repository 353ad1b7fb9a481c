package com.quaranix.messenger.android.feature.sharereceiver

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import app.share.ShareIntentParser
import kotlin.coroutines.CoroutineContext
import remote.FileUploader
import storage.AttachmentDaoWrapper
import utils.Uniqizer

/** The state of the share receiver screen. */
@Suppress("UNUSED_PARAMETER")
class ShareReceiverViewModel(
    attachmentDaoWrapper: AttachmentDaoWrapper,
    coroutineContext: CoroutineContext,
    fileUploader: FileUploader,
    uniqizer: Uniqizer,
    shareIntentParser: ShareIntentParser,
    contentResolver: ContentResolver,
) : ViewModel()
