/*
 * Loads a home page and its widgets for the homepage id held in saved state. loadWidgets runs once
 * unless it is forced to refresh. Each run routes the widget repository's flow into
 * widgetsLiveData and starts loadPage. loadPage reports the page, the loading flag and any network
 * or HTTP error through LiveData.
 */
package com.quaranix.messenger.android.feature.home.homepages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import content.HomepageRepository
import core.FeatureManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.io.IOException
import retrofit2.HttpException
import repository.AnalyticsEventRepository
import repository.TranslationsRepository
import repository.WidgetRepository

class HomepageViewModel(
    private val widgetRepository: WidgetRepository,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository,
    private val featureManager: FeatureManager,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val homepageRepository: HomepageRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), CoroutineScope {

    /**
     * Null when the saved state has no "homepageId" entry.
     */
    private val homepageId = savedStateHandle.get<String>("homepageId")
    private val job = Job()
    /**
     * Set as soon as a load starts, so a later non-forced call does nothing, even while the first
     * load is still running.
     */
    private var loaded = false

    /**
     * Combines the injected context with this model's own job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    internal val loadingState = MutableLiveData(false)
    internal val widgetsLiveData = MediatorLiveData<List<Any>>()
    private val widgetsSourceLiveData = MediatorLiveData<List<Any>>()
    private var widgetsSource: LiveData<*>? = null
    internal val errorState = MutableLiveData<Any>()
    internal val pageState = MutableLiveData<Any>()

    private val openedAtMillis = System.currentTimeMillis()

    fun loadWidgets(forceRefresh: Boolean) {
        if (forceRefresh || !loaded) {
            // With no homepageId, no widget source is added, but the page load still runs. A new
            // source replaces the one before.
            homepageId?.let { pageId ->
                widgetsSource?.let { widgetsLiveData.removeSource(it) }
                // The repository flow becomes LiveData and each emitted list is copied into
                // widgetsLiveData; keeping that LiveData in widgetsSource lets the next call
                // remove it.
                widgetsLiveData.addSource(
                    widgetRepository.getWidgets(
                        pageId,
                        "landing-page",
                        "landing-page",
                        forceRefresh
                    )
                        .asLiveData()
                        .also { widgetsSource = it }
                )
                { widgetsLiveData.value = it }
            }
            // viewModelScope runs on the main thread, so loadPage may set LiveData values
            // directly.
            viewModelScope.launch { loadPage() }

            loaded = true
        }
    }

    /** Loads the home page (the default one without an id) into pageState; a failure goes to errorState. */
    private suspend fun loadPage() {
        loadingState.value = true
        try {
            pageState.value = homepageRepository.getHomepage(homepageId)
        } catch (e: IOException) {
            // An IOException or an HttpException is stored unchanged, and loadingState is cleared
            // after either one.
            errorState.value = e
        } catch (e: HttpException) {
            errorState.value = e
        }
        loadingState.value = false
    }

}
