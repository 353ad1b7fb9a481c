package core

import androidx.annotation.StringRes
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.model.LocalAttachment
import com.quaranix.messenger.android.io.model.UploadState
import contacts.ContactRepository
import remote.FileUploader
import repository.TranslationsRepository
import storage.AttachmentDaoWrapper
import utils.FileHelper
import utils.Uniqizer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The base of the app's view models: the texts they show and, for those that send attachments,
 * what attachments are made, stored and uploaded with.
 */
open class BaseViewModel(private val translationsRepository: TranslationsRepository) : ViewModel() {

    private var uniqizer: Uniqizer? = null
    private var fileUploader: FileUploader? = null
    private var attachmentDaoWrapper: AttachmentDaoWrapper? = null
    private var attachmentContext: CoroutineContext? = null
    private var fileHelper: FileHelper? = null

    constructor(
        uniqizer: Uniqizer,
        fileUploader: FileUploader,
        attachmentDaoWrapper: AttachmentDaoWrapper,
        attachmentContext: CoroutineContext,
        translationsRepository: TranslationsRepository,
        fileHelper: FileHelper,
    ) : this(translationsRepository) {
        this.uniqizer = uniqizer
        this.fileUploader = fileUploader
        this.attachmentDaoWrapper = attachmentDaoWrapper
        this.attachmentContext = attachmentContext
        this.fileHelper = fileHelper
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(
        preferencesStorage: PreferencesStorage,
        contactRepository: ContactRepository,
        attachmentContext: CoroutineContext,
        attachmentDaoWrapper: AttachmentDaoWrapper,
        uniqizer: Uniqizer,
        fileUploader: FileUploader,
        translationsRepository: TranslationsRepository,
        fileHelper: FileHelper,
    ) : this(uniqizer, fileUploader, attachmentDaoWrapper, attachmentContext, translationsRepository, fileHelper)

    /** What the user searches for, and what the search has found so far. */
    val searchQuery = MutableLiveData("")
    val searchResults = mutableListOf<Any>()

    /** The files the user picked to send, with the state of their upload. */
    val pickedAttachments = MutableLiveData<List<LocalAttachment>>(emptyList())

    open fun search(term: String) {
        searchQuery.value = term
    }

    /** Loads the next page of the search's results; the view models that search say how. */
    open fun loadMoreResults(searchTerm: String) = Unit

    /** Uploads a picked file (isImage tells a picture from a document) and records it once uploaded. */
    fun onUriPicked(isImage: Boolean, uri: Uri) {
        val helper = fileHelper ?: return
        val id = uniqizer!!.next()
        val name = helper.fileName(uri)
        val contentType = helper.contentType(uri, isImage)
        pickedAttachments.value = pickedAttachments.value.orEmpty() + LocalAttachment(id, name, contentType, UploadState.UPLOADING)
        viewModelScope.launch {
            val fileId = withContext(attachmentContext ?: Dispatchers.IO) {
                fileUploader!!.upload(uri, name, contentType)?.also { attachmentDaoWrapper!!.save(it) }
            }
            pickedAttachments.value = pickedAttachments.value.orEmpty().map { attachment ->
                if (attachment.id != id) attachment
                else attachment.copy(uploadState = if (fileId == null) UploadState.FAILED else UploadState.UPLOADED, fileId = fileId)
            }
        }
    }

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = translationsRepository.getString(id, *formatArgs)

    fun translation(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun translate(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun getTranslation(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun string(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun liveString(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    /** For subclasses that are coroutine scopes: the view model's scope, on the attachment context if one is given. */
    open val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + (attachmentContext ?: EmptyCoroutineContext)
}
