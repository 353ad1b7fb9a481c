/*
 * Loads one wiki article together with its app and its sender's page or community, and follows
 * changes of the sender and app ids. Each of those ids lives in a MutableStateFlow whose collector
 * calls updateSources. updateSources rebuilds the repository LiveData and then pings sources, and
 * the public LiveData declared after it use switchMap over sources to re-read those properties. A
 * timer coroutine asks for a reload every minute, and onCleared stops it along with every other
 * coroutine of this class's own scope.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import repository.AnalyticsEventRepository
import repository.CommunityRepository
import repository.LikesRepository
import hg.SocialReactionsRepository
import repository.TranslationsRepository
import repository.WidgetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import errors.ErrorHandler
import core.BaseViewModel
import core.FeatureManager
import sc.WikiAppRepository
import utils.MixpanelManager
import app.links.combineLatest
import timber.log.Timber
import domain.AppsRepository
import wf.CommentableRepository
import content.PageRepository
import app.prefs.PreferencesStorage

class WikiArticleViewModel(
    private val sharedPrefsStorage: PreferencesStorage,
    private val wikiAppRepository: WikiAppRepository,
    private val commentableRepository: CommentableRepository,
    private val appsRepository: AppsRepository,
    private val likesRepository: LikesRepository,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val coroutineCtx: CoroutineContext,
    private val featureManager: FeatureManager,
    private val errorHandler: ErrorHandler,
    private val mixpanelManager: MixpanelManager,
    private val translationsRepository: TranslationsRepository,
    private val widgetRepository: WidgetRepository,
    private val socialReactionsRepository: SocialReactionsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    var pendingJob: Job? = null

    /**
     * Read only once, and reused by updateSources, so the article id never changes for this
     * instance.
     */
    private val wikiArticleId: String = savedStateHandle.get<String>("wikiAppClickedWikiId") ?: ""
    val senderIdFlow = MutableStateFlow(savedStateHandle.get<String>("senderId") ?: "")
    val wikiAppIdFlow = MutableStateFlow(savedStateHandle.get<String>("wikiAppId") ?: "")

    private var supervisorJob = SupervisorJob()

    private val startTime = System.currentTimeMillis()

    val wikiArticleLiveData = wikiAppRepository.getWikiArticle(wikiArticleId).distinctUntilChanged().map { it }

    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Built for the ids present at construction. updateSources replaces these properties, and only
     * the LiveData read through sources follow the replacement.
     */
    var articleState = wikiAppRepository.articleFlow(wikiArticleId, senderIdFlow.value, wikiAppIdFlow.value).asLiveData()
    var appsState = appsRepository.apps(wikiAppIdFlow.value, senderIdFlow.value).asLiveData()

    var combinedAppsState = combineLatest(appsState, articleState) { app, article -> app to article }

    // emits either the sender's page or the sender's community
    var senderState = MediatorLiveData<Any?>().apply {
        // Both sources write the same value, so it holds whichever of page or community emitted
        // last.
        addSource(pageRepository.getPage(senderIdFlow.value).asLiveData()) { value = it }
        addSource(communityRepository.getCommunity(senderIdFlow.value).asLiveData()) { value = it }
    }

    val shouldReload = MutableLiveData<Boolean>().apply { value = false }

    /** Set by updateSources, so that the LiveData derived below switch to the new sources. */
    private val sources = MutableLiveData(Unit)

    /**
     * Declared after supervisorJob, isLoading and shouldReload because the timer uses the scope's
     * context and those fields, and properties are initialized in declaration order.
     */
    var reloadJob: Job? = launch { startReloadTimer() }

    init {
        viewModelScope.launch {
            // A StateFlow hands each new collector its current value, so updateSources also runs
            // for the starting ids, once from each collector. After that it runs only when a flow
            // gets a different value.
            senderIdFlow.collect { senderId -> updateSources(senderId, wikiAppIdFlow.value) }
        }
        viewModelScope.launch {
            wikiAppIdFlow.collect { appId -> updateSources(senderIdFlow.value, appId) }
        }
    }

    /**
     * The switchMap lambda reads the property each time sources pings, so it follows whatever
     * updateSources assigned. The second switchMap ignores the pair and attaches to the current
     * senderState each time the pair changes.
     */
    val articleLiveData = sources.switchMap { combinedAppsState }.distinctUntilChanged().switchMap {
        senderState
    }
    val pageLiveData = sources.switchMap { combinedAppsState }.distinctUntilChanged().map {
        it
    }
    /**
     * Emits article values from the current articleState and skips any value equal to the one
     * before it.
     */
    val authorLiveData = sources.switchMap { articleState }.distinctUntilChanged().map {
        it
    }

    val actionEvent = MutableLiveData<Any?>()

    init {
        MediatorLiveData<Any?>()
    }

    val contentState = MediatorLiveData<Any?>()

    val pagePublicText = getTranslation(R.string.page_public)
    val authorText = getTranslation(R.string.shared_author)

    init {
        getTranslation(R.string.shared_missing_data_or_access_message)
    }

    /**
     * Reassigns the properties; the LiveData derived from them follow through sources.
     */
    fun updateSources(senderId: String, appId: String) {
        articleState = wikiAppRepository.articleFlow(wikiArticleId, senderId, appId).asLiveData()
        appsState = appsRepository.apps(appId, senderId).asLiveData()
        combinedAppsState = combineLatest(appsState, articleState) { app, article -> app to article }
        senderState = MediatorLiveData<Any?>().apply {
            addSource(pageRepository.getPage(senderId).asLiveData()) { value = it }
            addSource(communityRepository.getCommunity(senderId).asLiveData()) { value = it }
        }
        // Set last and through setValue, so the caller must be on the main thread, and the derived
        // LiveData switch only after all four properties are rebuilt.
        sources.value = Unit
    }

    // every minute, requests a reload unless loading is in progress
    private suspend fun startReloadTimer() {
        while (true) {
            delay(60000L)
            // A null value counts as loading, so no reload is asked for then. postValue is used
            // because the timer may run off the main thread.
            if (isLoading.value == false) {
                shouldReload.postValue(true)
                Timber.d("RELOADING...")
            }
        }
    }

    override fun onCleared() {
        pendingJob?.cancel()
        pendingJob = null
        reloadJob?.cancel()
        reloadJob = null
        // Cancelling the supervisor job also stops comments still being posted. The fresh job
        // keeps coroutineContext usable for later launches.
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    fun postComment(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        isSubComment: Boolean,
        message: String?,
        parentCommentId: String?
    ) {
        // Runs in this class's scope, so onCleared cancels it.
        launch {
            commentableRepository.postComment(targetType, targetId, senderId, isSubComment, message, parentCommentId)
        }
    }
}
