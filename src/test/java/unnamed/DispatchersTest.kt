package unnamed

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import app.kudos.ContextSupplier
import app.kudos.TextWatcherAdapter
import base.DocumentHandler
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.ChatBoxView
import com.quaranix.messenger.android.views.InputBox
import dg.ClearedTimestampStore
import dg.ClearedTimestamps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchFragment
import testing.signedIn
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class DispatchersTest {

    private val c = CoyoApplication.instance.component

    private fun host(fragment: androidx.fragment.app.Fragment) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun multiArgCasesSubmitQueriesOpenTargetsFileLinksAndReadClearedTimes() {
        val search = viewModel<SearchViewModel>()
        MultiArgActionDispatcher(0, emptyList<Any>(), search, mutableStateOf("lunch"))()
        assertEquals("", search.searchTerm.value)
        MultiArgActionDispatcher(0, listOf("a"), search, mutableStateOf("lunch"))()
        assertEquals("lunch", search.searchTerm.value)

        val files = Robolectric.buildActivity(FileDetailsActivity::class.java).setup().get()
        val comments = CommentsFragment().also { files.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        MultiArgActionDispatcher(1, comments, files, FileDetails("t1", "timeline-item"))()
        val opened = shadowOf(files).nextStartedActivity
        assertEquals(TimelineDetailsActivity::class.java.name to "t1", opened.component?.className to opened.getStringExtra("timelineItemId"))

        val clicks = mutableListOf<String>()
        val report = { _: LaunchpadLink, category: String -> clicks += category }
        MultiArgActionDispatcher(2, LaunchpadLink("https://x", true, "personal"), report, "My favorites")()
        MultiArgActionDispatcher(2, LaunchpadLink("https://x", true, "personal"), report, "Links")()
        MultiArgActionDispatcher(2, LaunchpadLink("https://x", false, null), report, "Links")()
        MultiArgActionDispatcher(2, LaunchpadLink(null, false, "personal"), report, "Links")()
        assertEquals(listOf("favorites", "personal", "company"), clicks)

        val store = ClearedTimestampStore(c.sharedPreferences)
        assertNull(MultiArgActionDispatcher(3, store, "cleared", "clearedExternal")())
        c.sharedPreferences.edit().putLong("cleared", 5L).commit()
        assertEquals(ClearedTimestamps(5L, Long.MIN_VALUE), MultiArgActionDispatcher(3, store, "cleared", "clearedExternal")())
    }

    @Test
    fun contextSupplierSharesACachePictureGoesBackHandsDocumentsAndNamesTheStore() {
        val activity = Robolectric.buildActivity(FileDetailsActivity::class.java).setup().get()
        val picture = ContextSupplier(activity, 0)() as android.net.Uri
        assertEquals("com.quaranix.bodenetoptiker.engage.android.fileprovider", picture.authority)
        assertTrue(picture.lastPathSegment!!.endsWith(".jpg"))
        assertTrue(ContextSupplier(activity, 2)() is DocumentHandler)
        assertTrue((ContextSupplier(activity, 3)() as String).endsWith("files/haiilo.preferences_pb"))
        ContextSupplier(activity, 1)()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun textWatcherKindsFeedTheirTargets() {
        val backend = signedIn()
        val kudos = viewModel<CreatePollOrKudosViewModel>()
        EditText(c.context).apply { addTextChangedListener(TextWatcherAdapter(kudos, 0)) }.setText("Max")
        assertEquals("Max" to "max", kudos.searchTermState.value to kudos.searchQuery.value)

        val search = SearchFragment().also { host(it) }
        (search.view as EditText).setText("  ")
        assertEquals("", search.viewModel().searchTerm.value)
        (search.view as EditText).setText("news")
        assertEquals("news", search.viewModel().searchTerm.value)

        val password = PasswordFragment().also { host(it) }
        password.requireView().findViewById<EditText>(R.id.passcode).setText("1234")
        assertTrue(c.passcodeManager.get().isEnabled())

        val chat = ChatBoxView(c.context, null)
        chat.input.setText("hi")
        assertTrue(chat.sendButton.isEnabled)
        val box = InputBox(c.context, null)
        box.input.setText("x")
        assertEquals(android.view.View.VISIBLE, box.clearButton.visibility)
        backend.stop()
    }
}

@RunWith(RobolectricTestRunner::class)
class DefaultValuesTest {

    private fun value(kind: Int) = app.kudos.DefaultValueProvider(kind)()

    @Test
    fun eachKindGivesItsDefault() {
        listOf(0, 1, 5, 7, 11, 16, 26).forEach { assertEquals(Unit, value(it)) }
        listOf(2, 4, 6).forEach { assertTrue(value(it) is app.decoration.GridSpacingDecoration) }
        assertTrue(value(3) is app.decoration.LinearSpacingDecoration)
        assertTrue(value(8) is app.sections.SectionAdapter && value(9) is app.search.SearchAdapter)
        assertEquals(emptyList<Any>(), (value(10) as app.search.SearchResultFragment).results)
        val editor = value(12) as app.editor.EditorState
        assertEquals("" to app.model.PostTarget.EMPTY, editor.author.id to editor.target)
        assertEquals(com.quaranix.messenger.android.io.model.receive.AppResponse(), value(13))
        assertEquals("", (value(14) as com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse).id)
        assertEquals(
            com.quaranix.messenger.android.io.model.receive.TimelineItemType.OTHER,
            (value(15) as com.quaranix.messenger.android.io.model.receive.TimelineItemResponse).itemType,
        )
        assertEquals("", (value(17) as app.model.TopicChannel).topic.id)
        assertEquals("" to null, (value(18) as app.model.Topic).let { it.name to it.parentId })
        assertEquals(0L, (value(19) as app.model.Author).lastModified)
        val community = value(20) as com.quaranix.messenger.android.io.persistence.data.Community
        assertEquals(listOf(true, false), listOf(community.isPublic, community.restricted))
        assertEquals(false, (value(21) as app.model.Channel).muted)
        assertEquals(app.model.Label("", ""), value(22))
        assertEquals(app.model.ReadMarker(Long.MIN_VALUE, Long.MIN_VALUE, ""), value(23))
        assertEquals(true, (value(24) as app.model.BlogPost).published)
        assertEquals(false, (value(25) as com.quaranix.messenger.android.io.persistence.data.Page).restricted)
        assertEquals(
            listOf(kotlinx.coroutines.Dispatchers.Main, kotlinx.coroutines.Dispatchers.Default, kotlinx.coroutines.Dispatchers.IO),
            listOf(value(27), value(28), value(-1)),
        )
    }
}
