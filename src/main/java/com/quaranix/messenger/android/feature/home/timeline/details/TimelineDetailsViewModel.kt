/*
 * Loads one timeline item and its comments from TimelineRepository and publishes them, with
 * loading and error state, through LiveData the screen observes. Every action on the item (like,
 * bookmark, subscription, share) starts from the loaded item, so loadInitialData or refreshItem
 * must have finished first. While item is null, these calls do nothing and return null. Repository
 * calls run through request, which turns IO and HTTP failures into a report to errorReporter and a
 * message on errorEvent. postComment and refreshReactions launch on their own and bypass request.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import ag.TimelineItem
import ag.TimelineItemDetails
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import contacts.ContactRepository
import content.StoriesRepository
import core.FeatureManager
import domain.CommentsInteractor
import errors.ErrorHandler
import hg.SocialReactionsRepository
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import le.DetailsResult
import model.LikeTarget
import remote.WebSocketSubscriptionManager
import repository.AnalyticsEventRepository
import repository.LikesRepository
import repository.TranslationsRepository
import retrofit2.HttpException
import storage.TimelineRepository
import utils.MixpanelManager
import wf.TimelineInteractor

/** The state of the timeline details screen: the item named by the "timelineItemId" extra, its target and comments. */
@Suppress("UNUSED_PARAMETER")
class TimelineDetailsViewModel(
    timelineInteractor: TimelineInteractor,
    private val preferencesStorage: PreferencesStorage,
    errorHandler: ErrorHandler,
    coroutineContext: CoroutineContext,
    featureManager: FeatureManager,
    private val commentsInteractor: CommentsInteractor,
    private val likesRepository: LikesRepository,
    contactRepository: ContactRepository,
    analyticsEventRepository: AnalyticsEventRepository,
    private val timelineRepository: TimelineRepository,
    mixpanelManager: MixpanelManager,
    webSocketSubscriptionManager: WebSocketSubscriptionManager,
    storiesRepository: StoriesRepository,
    socialReactionsRepository: SocialReactionsRepository,
    translationsRepository: TranslationsRepository,
    private val savedStateHandle: SavedStateHandle,
    private val resources: Resources,
) : ViewModel() {

    /**
     * Constructor dependencies exposed under other names. errorReporter is the one that fail
     * reports to.
     */
    val settings = featureManager
    val analytics = mixpanelManager
    val errorReporter = errorHandler

    /** A post of the company's communications, which is not shared further. */
    val isCommsPost: Boolean = savedStateHandle["isCommsPost"] ?: false

    /** The instance turned social features off: no reactions or comments. */
    val socialDisabled get() = preferencesStorage.settings.getBoolean("feature_social_disabled", false).get()

    /** The item as last loaded. */
    var item: TimelineItem? = null
        /**
         * Written by show, share and both toggles, each time with the item the server returned.
         */
        private set

    val detailsResult = MutableLiveData<DetailsResult>()
    /**
     * Starts at false. load sets it around the item fetch, and fail resets it.
     */
    val loadingState: MutableLiveData<Boolean>? = MutableLiveData(false)
    val subscriptionState = MutableLiveData<Boolean>()
    val bookmarkState = MutableLiveData<Boolean>()
    val communityDetails = MutableLiveData<Community>()
    val pageDetails = MutableLiveData<Page>()
    val eventDetails = MutableLiveData<ContentItem>()

    /** Messages for the user: what failed, and what an action did. */
    val errorEvent = MutableLiveData<String>()
    val actionEvent = MutableLiveData<String>()

    /** The item's comments as loaded, each comment the user posts, and whether comments are loading. */
    val commentsResult = MutableLiveData<List<CommentResponse>>()
    val commentsUpdate = MutableLiveData<CommentResponse>()
    val commentsRefresh = MutableLiveData<Boolean>()

    /**
     * Read from the saved state on each use. A missing extra yields an empty id, not null.
     */
    private val itemId get() = savedStateHandle.get<String>("timelineItemId").orEmpty()

    fun loadInitialData() = load(itemId)

    fun refreshItem(timelineItem: TimelineItem) = load(timelineItem.id)

    fun refreshReactions(timelineItem: TimelineItem) {
        // Launched directly rather than through request, so a failure here reaches neither fail
        // nor errorEvent.
        viewModelScope.launch { likesRepository.refreshLikes(LikeTarget(timelineItem.id, TargetTypeEnum.TIMELINE_ITEM.value)) }
    }

    /**
     * The steps run in order inside one coroutine: the item is fetched and shown before comments
     * are requested. If item() throws, comments are never fetched, and fail clears loadingState.
     */
    private fun load(id: String) = request {
        loadingState?.value = true
        show(timelineRepository.item(id))
        loadingState?.value = false
        commentsRefresh.value = true
        commentsResult.value = timelineRepository.comments(id)
        commentsRefresh.value = false
    }

    private fun show(timelineItem: TimelineItem) {
        item = timelineItem
        val permissions = timelineItem.permissions
        // Missing permissions count as false, so an item without them can be neither liked nor
        // commented.
        val socialState = TimelineItemDetails.SocialState(permissions?.like == true, permissions?.comment == true)
        detailsResult.value = DetailsResult(TimelineItemDetails(timelineItem, socialState))
    }

    fun loadItemState(timelineItem: TimelineItem) {
        subscriptionState.value = timelineItem.subscribed == true
        bookmarkState.value = timelineItem.bookmarked
    }

    fun loadTargetDetails(id: String, type: TimelineItemType) = request {
        when (type) {
            TimelineItemType.COMMUNITY -> communityDetails.value = timelineRepository.community(id)
            TimelineItemType.PAGE -> pageDetails.value = timelineRepository.page(id)
            // Only these three types load details; any other type does nothing and posts no value.
            TimelineItemType.EVENT -> eventDetails.value = timelineRepository.event(id)
            else -> Unit
        }
    }

    /**
     * Sends the opposite of the current state: liked true sends false, while null likes or liked
     * false sends true. The returned item is shown again through show.
     */
    fun toggleLike() = item?.let { current ->
        request { show(timelineRepository.setFlag(current.id, "like", current.likes?.liked != true)) }
    }

    fun share() = item?.let { current ->
        request {
            // The shared copy replaces item, but detailsResult is not posted again; only the
            // message reaches the screen.
            item = timelineRepository.share(current.id)
            actionEvent.value = resources.getString(R.string.timeline_item_shared)
        }
    }

    fun toggleBookmark() = item?.let { current ->
        request {
            val updated = timelineRepository.setFlag(current.id, "bookmark", !current.bookmarked)
            item = updated
            bookmarkState.value = updated.bookmarked
        }
    }

    fun toggleSubscription() = item?.let { current ->
        request {
            // A null subscribed counts as not subscribed, so the request then asks for true.
            val updated = timelineRepository.setFlag(current.id, "subscription", current.subscribed != true)
            item = updated
            subscriptionState.value = updated.subscribed == true
        }
    }

    fun postComment(message: String) = item?.let { current ->
        viewModelScope.launch {
            val made = commentsInteractor.postComment(
                TargetTypeEnum.TIMELINE_ITEM, current.id, preferencesStorage.getUserId(), false, message, 0, null,
            )
            // A null result from postComment is the failure case here and gives the generic
            // message. Exceptions are not caught in this coroutine.
            if (made == null) errorEvent.value = resources.getString(R.string.shared_something_went_wrong)
            else commentsUpdate.value = made
        }
    }

    /** Stores when the user left the item; 0 while it is open. */
    fun setReadTime(readTime: Long) = preferencesStorage.settings.getLong("timeline_item_read_time_$itemId").set(readTime)

    /**
     * viewModelScope runs on the main thread and is cancelled when the ViewModel is cleared, so
     * block may set LiveData values directly. Only IOException and HttpException are caught; any
     * other exception leaves this coroutine.
     */
    private fun request(block: suspend () -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: IOException) {
            fail(e)
        } catch (e: HttpException) {
            fail(e)
        }
    }

    /**
     * Reports the error, clears loadingState so the loading indicator does not stay on, and posts
     * the generic message.
     */
    private fun fail(error: Exception) {
        errorReporter.handle(error)
        loadingState?.value = false
        errorEvent.value = resources.getString(R.string.shared_something_went_wrong)
    }
}
