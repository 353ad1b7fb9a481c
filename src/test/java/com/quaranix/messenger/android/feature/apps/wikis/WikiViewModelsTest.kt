/*
 * Builds the wiki view models against the signed-in backend through the testing viewModel helper,
 * which takes saved-state arguments as pairs, and awaits their LiveData. The app view model lists
 * the top-level articles. The article view model exposes the article, its author, the apps, and
 * the sender page or community, and it posts comments. Switching its sender and app id flows moves
 * those sources to another community and app. The last test builds the article view model by hand
 * with a StandardTestDispatcher, so the reload timer's minutes can be advanced in virtual time.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.signedIn
import testing.viewModel
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WikiViewModelsTest {

    private val hr = "9b7d3c10-0001-4a2f-b600-000000000001"
    private val handbook = "a5e0f7b3-0001-4d6c-9e00-000000000001"
    private val holidays = "w1000000-0001-4000-8000-000000000001"
    private val backend = signedIn()
    private val component = CoyoApplication.instance.component

    @After
    fun stop() = backend.stop()

    /**
     * Saved-state arguments shared by the article helper and by the hand-built view model in the
     * timer test.
     */
    private val articleArgs = arrayOf("wikiAppClickedWikiId" to holidays, "senderId" to hr, "wikiAppId" to handbook)

    private fun article() = viewModel<WikiArticleViewModel>(*articleArgs)

    @Test
    fun theAppPagesItsTopLevelArticles() {
        val vm = viewModel<WikiAppViewModel>("appId" to handbook, "senderId" to hr)
        // Titles are expected in this order, Expenses before Holidays.
        assertEquals(listOf("Expenses", "Holidays"), vm.wikiAppState.await { !it.isNullOrEmpty() }!!.map { it.title })
    }

    @Test
    fun theArticleFollowsItsAppsAndSenderAndTakesComments() {
        val vm = article()
        // Each await blocks until the LiveData emits a value that matches the predicate, then
        // returns that value for the check.
        assertEquals("Holidays", vm.authorLiveData.await { it != null }!!.title)
        assertEquals("Max Muster", vm.wikiArticleLiveData.await { it != null }!!.authorName)
        // pageLiveData emits a pair; only its first element is read, cast to a list of
        // AppResponse.
        @Suppress("UNCHECKED_CAST")
        val apps = vm.pageLiveData.await { (it?.first as List<*>?)?.isNotEmpty() == true }!!.first as List<AppResponse>
        assertEquals("Handbook", apps.single().name)
        // The sender id hr resolves to a Page, so articleLiveData is awaited until it holds one.
        assertEquals("Human Resources", (vm.articleLiveData.await { it is Page } as Page).displayName)

        // Only the target type, the message and the absent parent are checked on the posted
        // comment.
        vm.postComment(TargetTypeEnum.WIKI_ARTICLE, holidays, hr, false, "Thanks!", "ignored")
        // Polls for up to ten seconds in 10 ms steps, because the post completes off the test
        // thread and no LiveData reports it.
        val end = System.currentTimeMillis() + 10_000
        while (backend.comments.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(mapOf("wiki-article" to "Thanks!"), backend.comments.associate { it["targetType"] to it["message"] })
        assertEquals(null, backend.comments.single()["parentId"])
    }

    @Test
    fun aNewSenderSwitchesTheSources() {
        val vm = article()
        vm.pageLiveData.await { it != null }
        // Both flows are switched, the sender to a community and the app to another one. Idling
        // the main looper then lets the switched sources deliver.
        vm.senderIdFlow.value = "c0a1e5d2-0001-4b7e-8f00-000000000001"
        vm.wikiAppIdFlow.value = "a5e0f7b3-0002-4d6c-9e00-000000000002"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Engineering", (vm.articleLiveData.await { it is Community } as Community).displayName)
        vm.pageLiveData.await { ((it?.first as List<*>?)?.singleOrNull() as AppResponse?)?.name == "Runbooks" }
    }

    @Test
    fun theTimerAsksForAReloadEachMinuteUnlessLoadingAndStopsOnClear() {
        // Virtual-time dispatcher: nothing scheduled on it runs until its scheduler is advanced,
        // so a minute passes without real waiting.
        val clock = StandardTestDispatcher()
        val vm = WikiArticleViewModel(
            component.preferencesStorage.get(), component.wikiAppRepository, component.commentableRepository,
            component.appsRepository, component.likesRepository, component.pagesRepository, component.communityRepository,
            component.analyticsEventRepository, clock, component.featureManager, component.errorHandler, component.mixpanelManager,
            component.translationsRepository.get(), component.widgetRepository, component.socialReactionsRepository,
            SavedStateHandle(mapOf(*articleArgs)),
        )
        // Advancing just past one minute lets the first tick fire, and idling the main looper
        // delivers the posted value.
        clock.scheduler.advanceTimeBy(60_001)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.shouldReload.value)

        // Once the flag is reset and loading is set, the next minute must leave shouldReload
        // false.
        vm.shouldReload.value = false
        vm.isLoading.value = true
        clock.scheduler.advanceTimeBy(60_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, vm.shouldReload.value)

        // The job is kept before clearing, because clearing sets reloadJob to null.
        val timer = vm.reloadJob!!
        // Clearing a ViewModelStore clears each stored view model, and that must cancel the timer
        // job.
        ViewModelStore().apply { put("wiki", vm) }.clear()
        assertTrue(timer.isCancelled)
        assertEquals(null, vm.reloadJob)
    }
}
