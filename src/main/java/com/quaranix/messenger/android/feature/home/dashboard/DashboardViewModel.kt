/*
 * Builds the home dashboard: a header plus an ordered list of section keys, each key backed by its
 * own section state flow. On creation it fetches the dashboard from the page repository, shows its
 * header and passes its order to applyDashboardOrder. That method drops keys whose feature or
 * permission is off and starts one background load per enabled section. Each load writes its
 * result into its section's flow through the loaded helper, independently of the others. Meanwhile
 * the filtered order is published on the main thread and ends the overall loading flag, so the
 * screen can get the order before some sections have content.
 */
package com.quaranix.messenger.android.feature.home.dashboard

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import utils.MixpanelManager
import com.quaranix.bodenetoptiker.engage.android.R
import contacts.ContactRepository
import content.NewsRepository
import content.PageRepository
import content.StoriesRepository
import content.TimeoffRepository
import core.BaseViewModel
import core.FeatureManager
import dashboard.DashboardHeaderState
import dashboard.DashboardSectionState
import events.EventRepository
import events.EventRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import launchpad.LaunchpadRepository
import launchpad.LaunchpadRepositoryImpl
import repository.CommunityRepository
import repository.TokenRepository
import repository.TranslationsRepository
import app.prefs.PreferencesStorage
import tracking.toEventProperties

class DashboardViewModel(
    private val communityRepository: CommunityRepository,
    private val pageRepository: PageRepository,
    private val newsRepository: NewsRepository,
    eventRepository: EventRepositoryImpl,
    private val featureManager: FeatureManager,
    private val contactRepository: ContactRepository,
    private val sharedPrefsStorage: PreferencesStorage,
    private val storiesRepository: StoriesRepository,
    private val mixpanelManager: MixpanelManager,
    launchpadRepository: LaunchpadRepositoryImpl,
    translationsRepository: TranslationsRepository,
    tokenRepository: TokenRepository,
    private val timeoffRepository: TimeoffRepository,
    private val resources: Resources
) : BaseViewModel(translationsRepository) {

    /**
     * Kept under the EventRepository interface type, so only that interface's members are used
     * here; launchpadRepository below is narrowed the same way.
     */
    private val eventRepository: EventRepository = eventRepository

    private val launchpadRepository: LaunchpadRepository = launchpadRepository

    /**
     * Every section flow starts as DashboardSectionState(null, true) and becomes (content, false)
     * once its load finishes; a section whose key was dropped is never loaded and keeps this
     * initial value.
     */
    private val launchpadMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val launchpadState: StateFlow<DashboardSectionState> = launchpadMutableState

    private val newsMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val newsState: StateFlow<DashboardSectionState> = newsMutableState

    private val eventsMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val eventsState: StateFlow<DashboardSectionState> = eventsMutableState

    private val contactsMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val contactsState: StateFlow<DashboardSectionState> = contactsMutableState

    private val storiesMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val storiesState: StateFlow<DashboardSectionState> = storiesMutableState

    private val timeoffMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val timeoffState: StateFlow<DashboardSectionState> = timeoffMutableState

    private val myPagesMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val myPagesState: StateFlow<DashboardSectionState> = myPagesMutableState

    private val communitiesMutableState = MutableStateFlow(DashboardSectionState(null, true))
    val communitiesState: StateFlow<DashboardSectionState> = communitiesMutableState

    /**
     * Only loadHr sets this to true, and nothing here sets it back.
     */
    private val hasHrMutableState = MutableStateFlow(false)
    val hasHrState: StateFlow<Boolean> = hasHrMutableState

    /**
     * Empty until applyDashboardOrder publishes the filtered keys.
     */
    private val dashboardOrderMutableState = MutableStateFlow<List<String>>(emptyList())
    val dashboardOrderState: StateFlow<List<String>> = dashboardOrderMutableState

    /**
     * LiveData only accepts value writes on the main thread, so applyDashboardOrder, which writes
     * it directly, must be called there.
     */
    private val loadingFlag = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingFlag

    private val headerMutableState = MutableStateFlow(DashboardHeaderState("", "", "", "", "", "", ""))
    val headerState: StateFlow<DashboardHeaderState> = headerMutableState

    init {
        // The main dispatcher is used because loadInitialData writes loadingFlag.value.
        viewModelScope.launch(Dispatchers.Main) {
            loadInitialData()
        }
    }

    /**
     * Evaluated once, when the model is created.
     */
    private val sectionTitles = mapOf(
        "launchpad" to translate(R.string.shared_launchpad),
        "time-off" to translate(R.string.time_off_title),
        "news" to translate(R.string.home_featured_posts),
        "recent-content" to translate(R.string.home_recent_content),
        "trending-articles" to translate(R.string.home_trending_articles),
        "my-pages" to translate(R.string.home_my_pages),
        "my-communities" to translate(R.string.home_my_communities),
        "upcoming-events" to translate(R.string.home_upcoming_events)
    )

    /**
     * Loads run on IO and are not awaited. Example: with the order ["launchpad", "news",
     * "upcoming-events"], news disabled, no ACCESS_EVENTS permission and launchpad allowed, the
     * published order is ["launchpad"].
     */
    fun applyDashboardOrder(dashboardOrder: List<String>) {
        loadingFlag.value = true
        // Copied so that removeIf never changes the caller's list.
        val order = dashboardOrder.toMutableList()

        // Launchpad needs both the ACCESS_LAUNCHPAD permission and the launchpad_active setting;
        // if either is missing, the key is dropped.
        if (featureManager.store.getGlobalPermissions().contains("ACCESS_LAUNCHPAD") &&
            featureManager.store.settings.getBoolean("launchpad_active", false).get()
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                loadLaunchpad()
            }
        } else {
            order.removeIf { it == "launchpad" }
        }

        // "time-off" is removed here when there is no HR integration and again at the
        // isTimeOffEnabled check, so it survives only when both hold.
        val hasHr = featureManager.store.settings.getBoolean("key_has_hr_integrated", false).get()
        if (hasHr) {
            viewModelScope.launch(Dispatchers.IO) {
                loadHr()
            }
        } else {
            order.removeIf { it == "time-off" }
        }

        if (featureManager.isNewsEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                loadNews()
            }
        } else {
            order.removeIf { it == "news" }
        }

        if (featureManager.isStoriesEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                loadStories()
            }
        } else {
            order.removeIf { it == "stories" }
        }

        // Communities and my pages load for every user, and no key is removed for them.
        viewModelScope.launch(Dispatchers.IO) {
            loadCommunities()
        }

        if (featureManager.isTimeOffEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                loadTimeOff()
            }
        } else {
            order.removeIf { it == "time-off" }
        }

        if (featureManager.isContactsEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                loadContacts()
            }
        } else {
            order.removeIf { it == "contacts" }
        }

        if (featureManager.store.getGlobalPermissions().contains("ACCESS_EVENTS")) {
            viewModelScope.launch(Dispatchers.IO) {
                loadEvents()
            }
        } else {
            order.removeIf { it == "upcoming-events" }
        }

        // Launched without a dispatcher, so viewModelScope runs it on the main thread and it can
        // set loadingFlag; it publishes the order without waiting for the section loads above.
        viewModelScope.launch {
            loadOrderedSections(order)
        }
    }

    fun trackSectionNavigation(position: Int, sectionName: String) {
        // The position is sent as a string alongside the section name.
        mixpanelManager.track(
            "content_navigation",
            toEventProperties(mapOf(
                "sectionName" to sectionName,
                "position" to position.toString()))
        )
    }

    /** The header and the section order from the server; the order then starts the section loads. */
    private suspend fun loadInitialData() {
        loadingFlag.value = true
        val dashboard = pageRepository.getDashboard()
        // A missing dashboard ends loading with no order, so every section keeps its initial state
        // and the header stays empty.
        if (dashboard == null) {
            loadingFlag.value = false
            return
        }
        headerMutableState.value = dashboard.header
        applyDashboardOrder(dashboard.order)
    }

    private suspend fun loadLaunchpad() = launchpadMutableState.loaded(launchpadRepository.getLinks())

    private fun loadHr() {
        hasHrMutableState.value = true
    }

    private suspend fun loadNews() = newsMutableState.loaded(newsRepository.getFeaturedNews())

    private suspend fun loadStories() = storiesMutableState.loaded(storiesRepository.getStories())

    /** The user's communities, and the pages, which no other load fills. */
    private suspend fun loadCommunities() {
        // These run one after the other: the my-pages request starts only after the communities
        // request returns.
        communitiesMutableState.loaded(communityRepository.joined())
        myPagesMutableState.loaded(pageRepository.getMyPages())
    }

    private suspend fun loadTimeOff() = timeoffMutableState.loaded(timeoffRepository.getTimeOff())

    private suspend fun loadContacts() = contactsMutableState.loaded(contactRepository.getContacts())

    private suspend fun loadEvents() = eventsMutableState.loaded(eventRepository.getUpcomingEvents())

    /**
     * Loading is marked done as soon as the order is known, not when section content arrives.
     */
    private fun loadOrderedSections(order: List<String>) {
        dashboardOrderMutableState.value = order
        loadingFlag.value = false
    }

    /**
     * Replaces the whole state with whatever the repository returned, null included, and sets the
     * second argument to false.
     */
    private fun MutableStateFlow<DashboardSectionState>.loaded(content: Any?) {
        value = DashboardSectionState(content, false)
    }
}
