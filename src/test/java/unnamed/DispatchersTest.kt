/*
 * Exercises the numbered cases of the dispatcher classes: ActionDispatcher,
 * MultiArgActionDispatcher, ContextSupplier, TextWatcherAdapter and DefaultValueProvider. Each is
 * built with a receiver and a case number, then invoked. Every test builds real activities,
 * fragments or view models, runs a case and checks its visible effect, such as a started intent, a
 * changed state, a stored preference or a returned object. Tests that need the network start a
 * local backend, sign in and stop it at the end. Asynchronous results are waited for through
 * eventually and await, which idle the main looper. The numbers must stay in step with the cases
 * the dispatchers define.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.decoration.*
import app.editor.EditorState
import app.kudos.ContextSupplier
import app.kudos.DefaultValueProvider
import app.kudos.TextWatcherAdapter
import app.links.EnumLookup
import app.links.RequestState
import app.model.*
import app.model.Channel
import app.search.SearchAdapter
import app.search.SearchResultFragment
import app.sections.SectionAdapter
import base.DocumentHandler
import com.google.android.material.snackbar.Snackbar
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.MessageItem
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.*
import com.quaranix.messenger.android.io.persistence.data.*
import com.quaranix.messenger.android.views.ChatBoxView
import com.quaranix.messenger.android.views.InputBox
import dg.ClearedTimestampStore
import dg.ClearedTimestamps
import ef.ShareReceiverFragment
import gg.RefreshableDataSource
import io.reactivex.schedulers.Timed
import java.time.Duration
import je.CreateTimelineItemSheet
import je.TimelineFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pc.NonNativeAppsFragment
import search.SearchFragment
import testing.await
import testing.eventually
import testing.signedIn
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class DispatchersTest {

    private val component = CoyoApplication.instance.component

    /**
     * The fragment is added on top of a fresh HomeActivity's content and committed synchronously,
     * so its view exists on return.
     */
    private fun host(fragment: Fragment) = screen(HomeActivity::class.java).also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Builds an ActionDispatcher for the receiver and case and invokes it at once, returning
     * whatever that case yields.
     */
    private fun run(receiver: Any?, case: Int) = ActionDispatcher(receiver, case)()

    private fun <T : Activity> screen(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    @Test
    fun multiArgCasesSubmitQueriesOpenTargetsFileLinksAndReadClearedTimes() {
        val search = viewModel<SearchViewModel>()
        // With an empty list the search term becomes empty. With a non-empty list the given
        // state's text, lunch, becomes the term.
        MultiArgActionDispatcher(0, emptyList<Any>(), search, mutableStateOf("lunch"))()
        assertEquals("", search.searchTerm.value)
        MultiArgActionDispatcher(0, listOf("a"), search, mutableStateOf("lunch"))()
        assertEquals("lunch", search.searchTerm.value)

        val files = screen(FileDetailsActivity::class.java)
        val comments = CommentsFragment().also { files.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // Case 1 starts TimelineDetailsActivity from the file screen and passes the FileDetails id
        // as timelineItemId.
        MultiArgActionDispatcher(1, comments, files, FileDetails("t1", "timeline-item"))()
        val opened = shadowOf(files).nextStartedActivity
        assertEquals(TimelineDetailsActivity::class.java.name to "t1", opened.component?.className to opened.getStringExtra("timelineItemId"))

        val clicks = mutableListOf<String>()
        // The report lambda records the category each click resolves to, so the list shows which
        // clicks were reported and in what order.
        val report = { _: LaunchpadLink, category: String -> clicks += category }
        val click = { link: LaunchpadLink, section: String -> MultiArgActionDispatcher(2, link, report, section)() }
        click(LaunchpadLink("https://x", true, "personal"), "My favorites")
        click(LaunchpadLink("https://x", true, "personal"), "Links")
        click(LaunchpadLink("https://x", false, null), "Links")
        click(LaunchpadLink(null, false, "personal"), "Links")
        // Traced: the links flagged true give favorites in the My favorites section and personal
        // elsewhere. The link flagged false with no category gives company. The link with a null
        // URL records nothing.
        assertEquals(listOf("favorites", "personal", "company"), clicks)

        val store = ClearedTimestampStore(component.sharedPreferences)
        // Case 3 reads both keys from the store. With neither set it returns null. With only
        // cleared set, the missing value comes back as Long.MIN_VALUE.
        val cleared = MultiArgActionDispatcher(3, store, "cleared", "clearedExternal")
        assertNull(cleared())
        component.sharedPreferences.edit().putLong("cleared", 5L).commit()
        assertEquals(ClearedTimestamps(5L, Long.MIN_VALUE), cleared())
    }

    @Test
    fun contextSupplierSharesACachePictureGoesBackHandsDocumentsAndNamesTheStore() {
        val activity = screen(FileDetailsActivity::class.java)
        // Case 0 gives a .jpg URI under an authority ending in .fileprovider.
        val picture = ContextSupplier(activity, 0)() as Uri
        assertTrue(picture.authority!!.endsWith(".fileprovider"))
        assertTrue(picture.lastPathSegment!!.endsWith(".jpg"))
        assertTrue(ContextSupplier(activity, 2)() is DocumentHandler)
        // Case 3 gives a path ending in the store's file name under files.
        assertTrue((ContextSupplier(activity, 3)() as String).endsWith("files/haiilo.preferences_pb"))
        // Case 1 finishes the activity, so it runs last, after the other cases have used that
        // activity.
        ContextSupplier(activity, 1)()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun textWatcherKindsFeedTheirTargets() {
        // The backend is started and signed in first, and it is stopped at the end of this test.
        val backend = signedIn()
        val kudos = viewModel<CreatePollOrKudosViewModel>()
        EditText(component.context).apply { addTextChangedListener(TextWatcherAdapter(kudos, 0)) }.setText("Max")
        // Kind 0 feeds both the raw term and a lowercased query, so Max becomes max.
        assertEquals("Max" to "max", kudos.searchTermState.value to kudos.searchQuery.value)

        val search = SearchFragment().also { host(it) }
        val field = search.view as EditText
        // Blank input yields an empty term, so surrounding whitespace is dropped before it reaches
        // the view model.
        field.setText("  ")
        assertEquals("", search.viewModel().searchTerm.value)
        field.setText("news")
        assertEquals("news", search.viewModel().searchTerm.value)

        val password = PasswordFragment().also { host(it) }
        // Typing four digits into the password screen enables the passcode lock.
        password.requireView().findViewById<EditText>(R.id.passcode).setText("1234")
        assertTrue(component.passcodeManager.get().isEnabled())

        // Text in the chat input enables send, and text in the input box shows its clear button.
        val chat = ChatBoxView(component.context, null)
        chat.input.setText("hi")
        assertTrue(chat.sendButton.isEnabled)
        val box = InputBox(component.context, null)
        box.input.setText("x")
        assertEquals(View.VISIBLE, box.clearButton.visibility)
        backend.stop()
    }

    @Test
    fun screensSpaceBookmarksScrollAndOpenHomeInANewTask() {
        // Once the adapter returned by case 4 on the bookmark screen is set, the list holds
        // exactly one item decoration.
        val list = RecyclerView(component.context).apply { adapter = run(screen(SavedBookmarkActivity::class.java), 4) as RecyclerView.Adapter<*> }
        assertEquals(1, list.itemDecorationCount)
        // Case 23 on the callback screen starts HomeActivity with exactly the new-task and
        // clear-task flags.
        val home = shadowOf(screen(ReceiveSsoCallbackActivity::class.java).also { run(it, 23) }).nextStartedActivity
        assertEquals(HomeActivity::class.java.name to (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK), home.component?.className to home.flags)

        val form = screen(CreateTimelineItemActivity::class.java).binding
        val scroll = form.createTimelineItemScrollView
        (scroll.getChildAt(0) as ViewGroup).addView(View(component.context), 0, 5000)
        // Layout is idled first, then case 16 runs, and one second of looper time lets the scroll
        // progress.
        shadowOf(Looper.getMainLooper()).apply { idle() }.also { run(form, 16) }.idleFor(Duration.ofSeconds(1))
        scroll.computeScroll() // Robolectric does not draw
        // Scrolled to the bottom means scrollY equals the content height minus the view height.
        assertEquals(5000 - scroll.height, scroll.scrollY)
    }

    @Test
    fun fragmentsStatesAndSourcesGiveTheSenderPickPostsOpenAppsTakeOnePictureAndRefresh() {
        val fragment = Fragment().also { host(it) }
        // Case 9 gives an empty string without arguments, and the senderId argument once it is
        // set.
        assertEquals("", run(fragment, 9))
        fragment.arguments = bundleOf("senderId" to "s1")
        assertEquals("s1", run(fragment, 9))

        val timeline = TimelineFragment().also { host(it) }
        // Case 15 makes the sheet's listener start the create screen with type POST.
        run(CreateTimelineItemSheet().apply { listener = timeline }, 15)
        assertEquals("POST", shadowOf(timeline.requireActivity()).nextStartedActivity.getStringExtra("type"))

        // Case 3 starts nothing while no app is selected. Once a URL is selected, it opens that
        // URL.
        val apps = NonNativeAppsFragment().also { host(it); run(it, 3) }
        val started = shadowOf(CoyoApplication.instance)
        assertNull(started.nextStartedActivity)
        val url = "https://example.org/apps/wiki"
        apps.nonNativeAppsViewModel.selectedApp = url
        run(apps, 3)
        assertEquals(Uri.parse(url), started.nextStartedActivity.data)

        val share = ShareReceiverFragment().also { host(it) }
        val shared = share.binding.viewModel
        val picture = Uri.parse("content://a")
        // Case 26 does nothing with no shared URIs and takes a single URI as the profile picture.
        // It throws IllegalStateException when there are two.
        run(share, 26)
        shared.sharedUris.value = listOf(picture)
        run(share, 26)
        assertEquals(picture, shared.profilePictureUri.value)
        shared.sharedUris.value = listOf(picture, picture)
        assertThrows(IllegalStateException::class.java) { run(share, 26) }

        // Case 0 sets a Boolean state to true. Case 1 invokes a function receiver.
        assertTrue(mutableStateOf(false).also { run(it, 0) }.value)
        var fired = 0
        run({ fired++ }, 1)
        // fired reaches 2: one increment comes from case 1 and one from the source's callback by
        // the time invalidate returns. Case 27 leaves the source's tracker running.
        val source = RefreshableDataSource({ _, _ -> emptyList() }) { fired++ }
        run(source, 27)
        assertTrue(source.tracker.running)
        source.invalidate()
        assertEquals(2, fired)
        // Case 99 inverts the map. The duplicate value x ends up mapped to 2, the later key.
        assertEquals(mapOf("x" to 2), run(EnumLookup(mapOf(1 to "x", 2 to "x")), 99))
    }

    @Test
    fun viewModelsReportSyncStampObserveChannelsAndPageMessages() {
        val backend = signedIn()
        val report = viewModel<ReportUserViewModel>()
        // update swaps the state atomically for a copy that holds the user and the reason to
        // report.
        report.uiState.update { it.copy(userId = "3f1c2a4e-0002-4c1e-9a11-000000000002", reason = "spam") }
        run(report, 11)
        // Case 11 sets LOADING at once and SUCCESS after the backend answers. The backend then
        // holds exactly one report.
        assertEquals(RequestState.LOADING, report.uiState.value.requestState)
        eventually { report.uiState.value.requestState == RequestState.SUCCESS }
        assertEquals("spam", backend.reports.single()["reason"])

        val home = screen(HomeActivity::class.java)
        // An indefinite snackbar is put into the factory. After case 12 and loaded channels, it is
        // neither shown nor queued.
        val snackbar = Snackbar.make(home.window.decorView, "", Snackbar.LENGTH_INDEFINITE).apply { show() }
        home.snackBarFactory.snackbar = snackbar
        run(home, 12)
        component.channelRepository.channels().await { !it.isNullOrEmpty() }
        assertFalse(snackbar.isShownOrQueued)

        val notifications = viewModel<NotificationsViewModel>().also { run(it, 14) }.notificationRepository
        // Case 14 stamps lastSeenAt with the current time, checked to within five seconds.
        assertTrue(System.currentTimeMillis() - notifications.lastSeenAt < 5_000)

        // The messaging permission is granted first. The LiveData from case 13 gets a forever
        // observer so that it is active while the test waits for a non-empty list.
        component.preferencesStorage.get().settings.getStringSet("global_permissions").set(setOf("USE_MESSAGING"))
        val channelList = viewModel<ChannelListViewModel>()
        val channels = run(channelList, 13) as LiveData<Timed<List<*>>>
        val observer = Observer<Any?> {}
        channels.observeForever(observer)
        eventually { channels.value?.value()?.isNotEmpty() == true }
        channels.removeObserver(observer)
        assertFalse(channelList.syncTracker.running)
        // The backend stops here. The paging below reads only the rows inserted into the local
        // database.
        backend.stop()

        component.database.get().openHelper.writableDatabase.apply {
            execSQL("INSERT INTO contact (id, displayName) VALUES ('u1', 'Jane')")
            // m2 has no serverId. m1 carries one attachment, so channel c1 pages to three items.
            execSQL("INSERT INTO message (id, serverId, channelId, message, created, contact) VALUES ('m1', 's1', 'c1', 'Hello', 1, 'u1'), ('m2', NULL, 'c1', 'Sending', 2, 'u1')")
            execSQL("INSERT INTO attachment (id, name, created) VALUES ('a1', 'plan.pdf', 1)")
            execSQL("INSERT INTO message_attachment (messageId, attachmentId) VALUES ('m1', 'a1')")
        }
        val messages = run(viewModel<ChannelViewModel>("channelId" to "c1"), 5) as LiveData<PagedList<MessageItem>>
        // Traced order: m2, created at 2, comes first, then m1's attachment by name, then m1's
        // text. Each item's author is the contact row Jane.
        val items = messages.await { it?.size == 3 }!!.map { it!!.text to it.author }
        assertEquals(listOf("Sending", "plan.pdf", "Hello").map { it to "Jane" }, items)
    }

    private fun value(kind: Int) = DefaultValueProvider(kind)()

    @Test
    fun eachDefaultValueKindGivesItsDefault() {
        // These kinds all give Unit.
        listOf(0, 1, 5, 7, 11, 16, 26).forEach { assertEquals(Unit, value(it)) }
        listOf(2, 4, 6).forEach { assertTrue(value(it) is GridSpacingDecoration) }
        assertTrue(value(3) is LinearSpacingDecoration)
        assertTrue(value(8) is SectionAdapter && value(9) is SearchAdapter)
        assertEquals(emptyList<Any>(), (value(10) as SearchResultFragment).results)
        val editor = value(12) as EditorState
        assertEquals("" to PostTarget.EMPTY, editor.author.id to editor.target)
        // These defaults are compared by data-class equality, so every field must match its
        // default.
        assertEquals(AppResponse(), value(13))
        assertEquals("", (value(14) as StoryTargetItemResponse).id)
        assertEquals(TimelineItemType.OTHER, (value(15) as TimelineItemResponse).itemType)
        assertEquals("", (value(17) as TopicChannel).topic.id)
        assertEquals("" to null, (value(18) as Topic).let { it.name to it.parentId })
        assertEquals(0L, (value(19) as Author).lastModified)
        val community = value(20) as Community
        assertEquals(listOf(true, false), listOf(community.isPublic, community.restricted))
        assertEquals(false, (value(21) as Channel).muted)
        assertEquals(Label("", ""), value(22))
        assertEquals(ReadMarker(Long.MIN_VALUE, Long.MIN_VALUE, ""), value(23))
        assertEquals(true, (value(24) as BlogPost).published)
        assertEquals(false, (value(25) as Page).restricted)
        // Kinds 27 and 28 give the Main and Default dispatchers, and kind -1 gives IO.
        assertEquals(
            listOf(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO),
            listOf(value(27), value(28), value(-1)),
        )
    }
}
