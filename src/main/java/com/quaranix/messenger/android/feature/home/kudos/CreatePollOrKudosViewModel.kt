/*
 * Holds the state of the poll-or-kudos form. Arguments from the SavedStateHandle choose which feed
 * to load at start, Compose state objects and a StateFlow carry the form, and the inherited search
 * loads colleagues page by page. Construction runs an empty search, loads labels on the IO
 * dispatcher and then runs one loader chosen by feedType. Later searches come from onTextTyped or
 * loadMoreResults. Poll options and picked attachments are read back from lists the screen edits.
 */
package com.quaranix.messenger.android.feature.home.kudos

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import ce.KudosFeedType
import colleague.SelectableColleague
import storage.AttachmentDaoWrapper
import contacts.ContactRepository
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.UploadState
import core.BaseViewModel
import repository.CommunityRepository
import repository.TranslationsRepository
import javax.inject.Inject
import je.KudosTimelineCreateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import mg.ViewModelErrorHandler
import utils.FileHelper
import utils.MixpanelManager
import utils.Uniqizer
import remote.FileUploader
import content.PageRepository
import wf.RecipientRepository
import wf.TimelineInteractor
import app.prefs.PreferencesStorage
import zl.UploadedAttachment

class CreatePollOrKudosViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val recipientRepository: RecipientRepository,
    contactRepository: ContactRepository,
    val viewModelErrorHandler: ViewModelErrorHandler,
    sharedPrefsStorage: PreferencesStorage,
    val coroutineCtx: CoroutineContext,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
    val pageRepository: PageRepository,
    val communityRepository: CommunityRepository,
    val timelineInteractor: TimelineInteractor,
    val mixpanelManager: MixpanelManager
) : BaseViewModel(
    sharedPrefsStorage,
    contactRepository,
    coroutineCtx,
    attachmentDaoWrapper,
    uniqizer,
    fileUploader,
    translationsRepository,
    fileHelper
), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Missing arguments fall back to defaults: an empty senderId, the personal timeline and the
     * kudos create type.
     */
    val senderId: String = savedStateHandle["senderId"] ?: ""
    val feedType: KudosFeedType = savedStateHandle["feedType"] ?: KudosFeedType.PERSONAL_TIMELINE
    val timelineCreateType: KudosTimelineCreateType = savedStateHandle["timelineCreateType"] ?: KudosTimelineCreateType.KUDOS
    val kudosTypes = listOf("celebrate", "appreciate", "recognize")
    private val selectedTypeState = mutableStateOf(kudosTypes.first())
    val searchTermState = mutableStateOf("")
    @JvmField val isLoadingState = mutableStateOf(false)
    val isSubmittingState = mutableStateOf(false)
    val formState = MutableStateFlow(
        FormState("", "", "", "", "", "", "", "", "", "", "", "", "", "")
    )

    /**
     * These aliases are the same objects, not copies, so writes through either name are seen
     * through both.
     */
    val selectedTypeStateFlow = selectedTypeState
    val searchTermStateFlow = searchTermState
    val isLoadingStateFlow = isLoadingState
    val isSubmittingStateFlow = isSubmittingState
    val formStateFlow = formState

    /**
     * Starts with two blank entries, which options exposes as the poll's first two answers.
     */
    @JvmField val attachmentList = listOf("", "").toMutableStateList()
    @JvmField val attachmentListView = attachmentList

    init {
        search("")
        viewModelScope.launch(Dispatchers.IO) { loadKudosLabels(this@CreatePollOrKudosViewModel) }
        when (feedType) {
            KudosFeedType.PENDING_TIMELINE -> viewModelScope.launch { loadPendingKudos(this@CreatePollOrKudosViewModel) }
            // The sender timeline loads only when a senderId arrived; with an empty one nothing is
            // loaded for this feed.
            KudosFeedType.SENDER_TIMELINE -> if (senderId.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) { loadSenderKudos(this@CreatePollOrKudosViewModel) }
            }
            KudosFeedType.PERSONAL_TIMELINE -> viewModelScope.launch { loadTimelineOptions(this@CreatePollOrKudosViewModel) }
            else -> Unit
        }
    }

    val noPermissionSubtitle: LiveData<String> = translation(R.string.shared_no_permission_subtitle)

    override fun loadMoreResults(searchTerm: String) {
        // Next page index, with 20 results per page
        val pageNumber = ceil(searchResults.size / 20.0).toInt()
        viewModelScope.async { loadSearchResults(this@CreatePollOrKudosViewModel, searchTerm, pageNumber, false) }
    }

    override fun search(term: String) {
        // Each new term restarts from page 0, unlike loadMoreResults, which continues from the
        // current result count.
        searchQuery.value = term
        viewModelScope.async { loadSearchResults(this@CreatePollOrKudosViewModel, term, 0, true) }
    }

    /**
     * Keeps only fully uploaded attachments. Null ids, names or types become empty strings, and a
     * null attachment list gives an empty result.
     */
    fun getUploadedAttachments(): List<UploadedAttachment> {
        return attachments.value?.filter {
            it.uploadState == UploadState.UPLOADED
        }?.map {
            UploadedAttachment(it.fileId ?: "", it.fileName ?: "", it.contentType ?: "")
        } ?: emptyList()
    }

    /** The poll's answers, as the form's chips show them. */
    val options get() = attachmentList

    /**
     * remove drops only the first equal entry, so with two blank options one call removes just one
     * of them.
     */
    fun removeOption(option: String) {
        attachmentList.remove(option)
    }

    /** The colleagues the search found, and those picked as recipients. */
    val colleagues = mutableStateListOf<SelectableColleague>()
    val selectedColleagues = mutableListOf<SelectableColleague>()
    /**
     * neverEqualPolicy makes every assignment count as a change, so assigning the same mutated
     * list again still updates the screen.
     */
    val selectedColleaguesState = mutableStateOf<List<SelectableColleague>>(emptyList(), neverEqualPolicy())

    val attachments get() = pickedAttachments

    /** Typing in the recipients field searches the colleagues. */
    fun onTextTyped(text: String) = search(text)
}
