package com.quaranix.messenger.android.feature.sharereceiver

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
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
) : ViewModel() {

    /** What the other app shares. */
    val sharedUris = MutableLiveData<List<Uri>>()

    /** The picture chosen from what is shared, for the user's profile. */
    val profilePictureUri = MutableLiveData<Uri?>()
}
