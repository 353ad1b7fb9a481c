package core

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import remote.FileUploader
import repository.TranslationsRepository
import storage.AttachmentDaoWrapper
import utils.FileHelper
import utils.Uniqizer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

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

    fun translation(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun translate(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun getTranslation(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun string(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun liveString(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    /** For subclasses that are coroutine scopes: the view model's scope, on the attachment context if one is given. */
    open val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + (attachmentContext ?: EmptyCoroutineContext)
}
