/*
 * Builds the tab bar for a feed screen from the arguments in SavedStateHandle. The init block
 * branches on feedType. Timeline, page, workspace and app feeds collect app lists from
 * AppsRepository and re-post tabs and tabsEnabled on every emission. User profile and notification
 * feeds post a fixed list once. Collectors run in viewModelScope, so they stop when the view model
 * is cleared. Title strings come from the translations repository.
 */
package com.quaranix.messenger.android.feature.home.news

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse

import repository.TranslationsRepository

import domain.AppsRepository
import domain.HomepageRepositoryImpl

import feed.FeedTab

import core.FeatureManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import news.FeedType

import utils.MixpanelManager
import utils.StateLiveData

@SuppressLint("StaticFieldLeak")
class FeedsViewModel(
    val featureManager: FeatureManager,
    dbDispatcher: CoroutineContext,
    val homepageRepository: HomepageRepositoryImpl,
    val appsRepository: AppsRepository,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: MixpanelManager,
    savedStateHandle: SavedStateHandle,
): ViewModel(), CoroutineScope {
    companion object {
        /**
         * Only the APP branch uses these keys, as the app ids passed to getAppsByAppId.
         */
        val defaultFeedTabs: List<String> = mutableListOf("timeline", "blog", "file-library", "wiki", "content")
    }

    /**
     * Ties every launch in this class to viewModelScope, so the collectors started in init are
     * cancelled in onCleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    // Arguments
    val senderId: String = savedStateHandle["senderId"] ?: ""
    val senderName: String? = savedStateHandle["senderName"]
    val senderAvatar: String? = savedStateHandle["senderAvatar"]

    /**
     * A missing argument falls back to the personal timeline. A missing senderId above becomes an
     * empty string, and that string is still used for the repository lookups.
     */
    val feedType: FeedType = savedStateHandle["feedType"] ?: FeedType.PERSONAL_TIMELINE
    val selectedFeedTab: FeedTab? = savedStateHandle["selectedFeedTab"]
    val appId: String? = savedStateHandle["appId"]
    val rootFolderId: String? = savedStateHandle["rootFolderId"]

    // Ui data
    val tabsEnabled = StateLiveData<Boolean>()
    val tabs = StateLiveData<List<AppResponse>>()

    /**
     * The init block runs before the title properties declared below it, so it must not read them.
     */
    init {
        // Create the tabs
        val list = ArrayList<AppResponse>()
        // Any feed type not listed here posts nothing, and tabs and tabsEnabled keep no value.
        when (feedType) {
            FeedType.PERSONAL_TIMELINE -> {
                launch(dbDispatcher) {
                    // Fetch the apps from the cache
                    appsRepository.getAppsBySenderId(senderId).collectLatest {
                        // Build the tabs list
                        list.clear()
                        // collectLatest cancels an unfinished block when a new list arrives. This
                        // block does not suspend, so each emission simply replaces the tabs. For
                        // example, one app gives tabsEnabled false, and two apps give true.
                        list.addAll(it)

                        // Test if tabs should be enabled
                        tabsEnabled.postValue(list.size >= 2)

                        // Post a copy to live data, as list is refilled on the next emission
                        tabs.postValue(list.toList())
                    }
                }
            }
            // Page and workspace feeds always enable the tabs, even for one app or none, and they
            // post the emitted list as it is.
            FeedType.PAGE, FeedType.WORKSPACE -> {
                launch(dbDispatcher) {
                    // Fetch the apps from the cache
                    appsRepository.getAppsBySenderId(senderId).collectLatest {
                        // Update the tabs
                        tabsEnabled.postValue(true)
                        tabs.postValue(it)
                    }
                }
            }
            FeedType.USER_PROFILE -> {
                // Built at once, with no coroutine. With the timeline hidden there is one tab, so
                // tabsEnabled is false. Otherwise there are two tabs and it is true.
                if (!featureManager.isTimelineHidden()) {
                    list.add(AppResponse(key = "timeline", active = true, senderId = senderId))
                }
                list.add(AppResponse(key = "user_profile", active = true, senderId = senderId))

                // Test if tabs should be enabled
                tabsEnabled.postValue(list.size >= 2)
                // Posted without copying, since this list is never refilled.
                tabs.postValue(list)
            }
            FeedType.APP -> {
                // Unlike the other branches, this launch has no dbDispatcher, so it runs on
                // viewModelScope's own dispatcher.
                launch {
                    appsRepository.getAppsByAppId(defaultFeedTabs).collectLatest {
                        // Update the tabs
                        list.clear()
                        list.addAll(it)
                        tabsEnabled.postValue(true)
                        tabs.postValue(list.toList())
                    }
                }
            }
            FeedType.NOTIFICATIONS -> {
                // Only the tab list is posted, and tabsEnabled is never set for notifications.
                tabs.postValue(listOf(AppResponse(key = "notifications")))
            }
            else -> {}
        }
    }

    // Ui text
    val homeTitle: String = translationsRepository.getString(R.string.tab_home_title)
    val timelineTitle: LiveData<String> =
        translationsRepository.getLiveString(R.string.timeline_title)
    val storiesTitle: LiveData<String> =
        translationsRepository.getLiveString(R.string.tab_stories_title)
    val newsTitle: LiveData<String> = translationsRepository.getLiveString(R.string.news_title)
}
