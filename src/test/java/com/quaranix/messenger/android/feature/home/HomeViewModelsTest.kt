/*
 * Checks the home screen view models against the signed-in backend and the shared preferences that
 * gate features. The dashboard must order its sections by permissions and flags, fill each section
 * state, and record a navigation event. The homepage loads widgets once unless forced and reports
 * a missing page as an HTTP error. Feed tabs depend on the feed type and a hidden-timeline flag.
 * The comments, reactions and menu view models expose counts, permissions, pages and labels, whose
 * values are awaited from LiveData or polled from state holders.
 */
package com.quaranix.messenger.android.feature.home

import app.analytics.AnalyticsService
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ContentItem
import com.quaranix.messenger.android.io.model.receive.HomepageResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import comments.CommentsQuery
import model.Like
import news.FeedType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.await
import testing.eventually
import testing.signedIn
import testing.viewModel
import androidx.paging.PagedList

@RunWith(RobolectricTestRunner::class)
class HomeViewModelsTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component
    private val hr = "9b7d3c10-0001-4a2f-b600-000000000001"
    private val holidays = "w1000000-0001-4000-8000-000000000001"

    @After
    fun stop() = backend.stop()

    @Test
    fun theDashboardShowsTheSectionsThePermissionsAndSettingsAllow() {
        // The events permission and the news and contacts flags decide which sections appear; they
        // are committed before the view model reads them.
        component.sharedPreferences.edit().putStringSet("global_permissions", setOf("ACCESS_EVENTS"))
            .putBoolean("feature_news_enabled", true).putBoolean("feature_contacts_enabled", true).commit()
        val vm = viewModel<DashboardViewModel>()
        eventually { vm.dashboardOrderState.value.isNotEmpty() && vm.eventsState.value.content != null }
        // upcoming-events is listed because ACCESS_EVENTS is granted, and news and contacts
        // because their flags are on.
        assertEquals(listOf("news", "my-communities", "my-pages", "upcoming-events", "contacts"), vm.dashboardOrderState.value)
        assertEquals("Good morning", vm.headerState.value.title)
        assertEquals(false, vm.loadingState.value)
        // Waits for these four sections to stop loading; launchpad and stories are expected to
        // still be loading below.
        eventually { listOf(vm.newsState, vm.communitiesState, vm.myPagesState, vm.contactsState).none { it.value.isLoading } }
        assertEquals("New canteen opens", (vm.newsState.value.content as List<*>).filterIsInstance<ContentItem>().single().title)
        assertEquals(2, (vm.communitiesState.value.content as List<*>).size)
        // The dashboard reports no HR section.
        assertTrue(vm.launchpadState.value.isLoading && vm.storiesState.value.isLoading && !vm.hasHrState.value)

        // Records the position as the string "3" next to the section name in the last analytics
        // event.
        vm.trackSectionNavigation(3, "news")
        assertEquals(mapOf("sectionName" to "news", "position" to "3"), AnalyticsService.events.last().properties)
    }

    /**
     * homepageId may be null; the pair is passed as the saved-state argument.
     */
    private fun homepage(id: String?) = viewModel<HomepageViewModel>("homepageId" to id)

    @Test
    fun homepageWidgetsLoadOnceUnlessForcedAndAFailedPageIsAnError() {
        val vm = homepage("h0me0000-0001-4000-8000-000000000001")
        // Two unforced calls; together they must cause a single widget request, so that forcing
        // later brings the count to two.
        vm.loadWidgets(false)
        vm.loadWidgets(false)
        val widgets = vm.widgetsLiveData.await { it != null }!!.map { (it as WidgetResponse).title }
        assertEquals(listOf("Welcome to Engage", "What's on"), widgets)
        assertEquals("Welcome", (vm.pageState.await { it != null } as HomepageResponse).name)
        vm.loadWidgets(true)
        // Two widget requests in all, one for the unforced calls and one for the forced call.
        eventually { backend.requests.count { it.startsWith("GET /web/widgets") } == 2 }

        // An id the backend does not know, which it answers with a 404.
        val missing = homepage("h0me0000-0009-4000-8000-000000000009")
        missing.loadWidgets(false)
        assertEquals(404, (missing.errorState.await { it != null } as HttpException).code())
        assertEquals(false, missing.loadingState.value)
    }

    @Test
    fun feedTabsFollowTheFeedType() {
        // Builds a fresh view model for each feed type and returns tabsEnabled paired with the tab
        // keys. For notifications tabsEnabled is not waited on, so its current value, null in the
        // check below, is returned.
        fun tabs(type: FeedType): Pair<Boolean?, List<String?>> {
            val vm = viewModel<FeedsViewModel>("feedType" to type, "senderId" to hr)
            return vm.tabsEnabled.await { type == FeedType.NOTIFICATIONS || it != null } to
                vm.tabs.await { it != null }!!.map(AppResponse::key)
        }
        assertEquals(false to listOf("wiki"), tabs(FeedType.PERSONAL_TIMELINE))
        assertEquals(true to listOf("wiki"), tabs(FeedType.PAGE))
        assertEquals(true to listOf("timeline", "user_profile"), tabs(FeedType.USER_PROFILE))
        // With the timeline hidden, a user profile keeps only its profile tab and tabs are
        // disabled.
        component.sharedPreferences.edit().putBoolean("feature_timeline_hidden", true).commit()
        assertEquals(false to listOf("user_profile"), tabs(FeedType.USER_PROFILE))
        assertEquals(null to listOf("notifications"), tabs(FeedType.NOTIFICATIONS))
        // The app feed lists the wiki tab twice.
        assertEquals(true to listOf("wiki", "wiki"), tabs(FeedType.APP))
    }

    @Test
    fun commentsArePostedListedAndCountedAndTheirTargetSaysWhatIsAllowed() {
        val vm = viewModel<CommentsViewModel>()
        // Setting the query selects the target whose permissions, count and comments the view
        // model reads.
        vm.queryInput.value = CommentsQuery(holidays)
        assertEquals(true, vm.canPost.await { it != null })
        assertEquals(true, vm.canReact.await { it != null })
        assertEquals(0, vm.commentsCount.await { it != null })
        // Posting makes the list hold the new message and moves the count from 0 to 1.
        vm.postComment(holidays, TargetTypeEnum.WIKI_ARTICLE, hr, 0, false, "See you there", null)
        assertEquals("See you there", vm.commentsList.await { !it.isNullOrEmpty() }!!.single().message)
        assertEquals(1, vm.commentsCount.await { it == 1 })
        // Switching to another article, where posting is not allowed but reacting is.
        vm.queryInput.value = CommentsQuery("w1000000-0003-4000-8000-000000000003")
        assertEquals(false, vm.canPost.await { it == false })
        assertEquals(true, vm.canReact.await { it != null })
        // Only one comment reached the backend across both targets.
        assertEquals("wiki-article", backend.comments.single()["targetType"])
    }

    @Test
    fun aTargetsCommentsOnTheServerAreListed() {
        val vm = viewModel<CommentsViewModel>()
        vm.queryInput.value = CommentsQuery("t1000000-0001-4000-8000-000000000001")
        // This target's comment comes from the server, not from a post in the test.
        assertEquals("Looking forward to it!", vm.commentsList.await { !it.isNullOrEmpty() }!!.single().message)
    }

    @Test
    fun reactionsArePagedNewestFirst() {
        // reactions emits a PagedList, and the await waits until two likes are loaded, newest
        // first.
        val vm = viewModel<ReactionsViewModel>("key_id" to holidays, "key_type" to "wiki-article")
        @Suppress("UNCHECKED_CAST")
        val likes = vm.reactions.await { (it as PagedList<*>?)?.size == 2 } as PagedList<Like>
        assertEquals(listOf("Jane Doe", "Max Muster"), likes.map { it.userName })
    }

    @Test
    fun theMenuIsTitled() {
        val vm = viewModel<MenuNavigationsViewModel>()
        // menuTitle is a plain value, while the label and loading flag are LiveData read without
        // waiting.
        assertEquals("Menu", vm.menuTitle)
        assertEquals("Sign out", vm.signOutLabel.value)
        assertEquals(false, vm.isLoading.value)
    }
}
