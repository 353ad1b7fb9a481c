/*
 * Keeps the state of a comments screen for one commentable target. Posting a CommentsQuery to
 * queryInput drives everything else. A query that differs from the last one starts a server fetch,
 * and it re-points the comment list, the count and the attachments at local table queries for that
 * target's id. Posting and reacting rights follow the target's stored flags. postComment hands a
 * new comment to the interactor on a coroutine. onCleared detaches every websocket observer kept
 * in pendingObservers.
 */
package com.quaranix.messenger.android.feature.home.news

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import core.BaseViewModel

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

import comments.CommentsQuery

import dao.FileDetailsDao
import dao.NewsDao

import data.JitTranslationRepository
import repository.LikesRepository
import hg.SocialReactionsRepository
import repository.TranslationsRepository

import wf.CommentableRepository
import domain.CommentsInteractor

import errors.ErrorHandler

import core.FeatureManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.LinkedHashMap

import app.prefs.PreferencesStorage

import remote.FileTransferManager
import remote.FileUploader
import remote.WebSocketSubscriptionManager
import remote.WebSocketTopic

import storage.AttachmentDaoWrapper
import storage.CommentDaoWrapper
import contacts.ContactRepository
import storage.TimelineRepository

import utils.ContactUtils
import utils.FileHelper
import utils.MixpanelManager
import utils.Uniqizer

import sc.WikiAppRepository

@SuppressLint("StaticFieldLeak")
class CommentsViewModel(
    val errorHandler: ErrorHandler,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    fileTransferManager: FileTransferManager,
    contactUtils: ContactUtils,
    dispatcher: CoroutineContext,
    val uiContext: CoroutineContext,
    val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    val featureManager: FeatureManager,
    val sharedPrefsStorage: PreferencesStorage,
    val commentsInteractor: CommentsInteractor,
    val likesRepository: LikesRepository,
    val contactRepository: ContactRepository,
    val attachmentDaoWrapper: AttachmentDaoWrapper,
    val commentDaoWrapper: CommentDaoWrapper,
    val timelineRepository: TimelineRepository,
    val newsDao: NewsDao,
    val wikiAppRepository: WikiAppRepository,
    val fileDetailsDao: FileDetailsDao,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: MixpanelManager,
    val commentableRepository: CommentableRepository,
    fileHelper: FileHelper,
    val jitTranslationRepository: JitTranslationRepository,
    val socialReactionsRepository: SocialReactionsRepository,
) : BaseViewModel(uniqizer, fileUploader, attachmentDaoWrapper, dispatcher, translationsRepository, fileHelper),
    CoroutineScope {

    // Current query of the comments screen
    val queryInput = MutableLiveData<CommentsQuery>().apply { value = CommentsQuery.empty() }

    /**
     * Emits on every queryInput change, even an equal one. canPost and canReact add their own
     * distinctUntilChanged, so a new query for the same target does not re-subscribe the
     * permission lookups.
     */
    private val _commentableId = queryInput.map { it.commentableId }

    /**
     * distinctUntilChanged means re-posting an equal query does not fetch or observe again. A query
     * that names a target fetches its comments from the server into the table.
     */
    private val query = queryInput.distinctUntilChanged().map {
        // The fetch is a side effect of the map, so it runs only while commentsList, commentsCount
        // or attachments is observed. A query with an empty id skips the fetch but still passes
        // through, so the table lookups run for that id.
        if (it.commentableId.isNotEmpty()) launch { commentsInteractor.fetchComments(it.commentableId) }
        it
    }

    /** Follows the table: a fetched or posted comment emits a new comment list. */
    val commentsList = query.switchMap {
        // switchMap drops the previous target's table source, so a screen that changes target
        // never mixes lists from two ids.
        commentsFor(it)
    }

    val commentsCount = query.switchMap {
        commentsCountFor(it)
    }

    /**
     * These three flags are only created here with their starting values, and nothing in this
     * class changes them.
     */
    val isRefreshing = MutableLiveData(false)
    val canComment = MutableLiveData(true)
    val isLoading = MutableLiveData(false)

    val attachments = query.switchMap {
        attachmentsFor(it)
    }

    /**
     * The permission stream is keyed on the id alone, not on the whole query.
     */
    val canPost = _commentableId.distinctUntilChanged().switchMap {
        canPostFor(it)
    }

    val canReact = _commentableId.distinctUntilChanged().switchMap {
        canReactFor(it)
    }

    val errorMessage = MutableLiveData<String?>()

    /**
     * Maps each websocket topic to the observer attached to that topic's LiveData. LinkedHashMap
     * keeps insertion order, so onCleared removes observers in the order they were added.
     */
    val pendingObservers = LinkedHashMap<WebSocketTopic, Observer<Any>>()

    /** Whether likes show in pink, as the instance's settings say. */
    fun isPinkMode() = featureManager.store.settings.getBoolean("feature_pink_mode", false).get()

    val commentingLockedMessage = liveString(R.string.shared_commenting_locked)
    val somethingWentWrongMessage = liveString(R.string.shared_something_went_wrong)

    override fun onCleared() {
        super.onCleared()
        // The manager's LiveData would otherwise keep holding these observers after the view model
        // is cleared. Each observer is removed from the same topic's LiveData it is stored under.
        pendingObservers.keys.forEach { topic ->
            pendingObservers[topic]?.let { observer ->
                webSocketSubscriptionManager.getLiveData(topic).removeObserver(observer)
            }
        }
        pendingObservers.clear()
    }

    private fun commentsFor(
        query: CommentsQuery
    ) = commentDaoWrapper
        .takeSelectedComments(query.commentableId)

    private fun commentsCountFor(
        query: CommentsQuery
    ): LiveData<Int> {
        return commentDaoWrapper
            .selectCommentsCount(query.commentableId)
    }

    private fun attachmentsFor(
        query: CommentsQuery
    ) = attachmentDaoWrapper
        .takeAllAttachmentsFor(query.commentableId)

    private fun canReactFor(
        commentableId: String,
    ): LiveData<Boolean> {
        return commentableRepository.getAllowReactions(commentableId).map {
            // A null flag means the target has no stored setting, and it counts as allowed. For
            // example, null gives true and false gives false.
            it ?: true
        }
    }

    private fun canPostFor(
        commentableId: String
    ): LiveData<Boolean> {
        return commentableRepository.getAllowComments(commentableId).map {
            // Same default as reactions: a missing allowComments value lets the user post.
            it ?: true
        }
    }

    fun postComment(
        itemId: String,
        targetType: TargetTypeEnum,
        senderId: String,
        position: Int,
        isComment: Boolean,
        input: String?,
        attachments: List<Any>?,
    ) {
        // Returns at once and leaves isLoading and errorMessage untouched. Any failure handling
        // rests with the interactor.
        launch {
            commentsInteractor.postComment(
                targetType = targetType,
                itemId = itemId,
                senderId = senderId,
                isComment = isComment,
                input = input,
                position = position,
                attachments = attachments,
            )
        }
    }
}
