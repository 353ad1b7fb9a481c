/*
 * Drives the wiki article screen under Robolectric against the signed-in backend, launching it
 * with intent extras for the clicked article, the sender and the app. Each test waits with
 * eventually for asynchronous loads, then checks what is shown or what reached the backend.
 * Opening a listed article pushes a second fragment with a slide-in animation, and back pops it
 * before leaving. A recreated screen keeps a single fragment, and a reload request refetches both
 * the article and the app's article list. The reply box posts either a top-level comment or a
 * sub-comment, depending on the launch extras.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import sc.WikiFragment
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class WikiAppActivityTest {

    private val backend = signedIn()
    /**
     * Name the back-stack entry must carry after the single listed article is tapped.
     */
    private val expenses = "w1000000-0003-4000-8000-000000000003"

    @After
    fun stop() = backend.stop()

    private fun open(vararg extras: Pair<String, Any>): WikiAppActivity = launch(*extras).get()

    /**
     * Always sets the clicked article, sender, wiki app and app ids. The extras are added
     * afterwards, so a caller passing one of these keys overrides it. setup() takes the activity
     * through create, start and resume before the controller is returned.
     */
    private fun launch(vararg extras: Pair<String, Any>): ActivityController<WikiAppActivity> {
        val handbook = "a5e0f7b3-0001-4d6c-9e00-000000000001"
        val intent = Intent(CoyoApplication.instance, WikiAppActivity::class.java)
            .putExtra("wikiAppClickedWikiId", "w1000000-0001-4000-8000-000000000001")
            .putExtra("senderId", "9b7d3c10-0001-4a2f-b600-000000000001").putExtra("wikiAppId", handbook).putExtra("appId", handbook)
        // Only Boolean and String values are supported; any other type fails the String cast.
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return Robolectric.buildActivity(WikiAppActivity::class.java, intent).setup()
    }

    /**
     * Reads the title from the topmost fragment, so after an article is pushed it reports the new
     * article rather than the first one. It fails with a cast error if the last fragment is not a
     * WikiFragment.
     */
    private fun WikiAppActivity.shownTitle() =
        (supportFragmentManager.fragments.last() as WikiFragment).requireView().findViewById<TextView>(R.id.articleTitle).text.toString()

    @Test
    fun anotherArticleOpensOnTopWithTheSlideAndBackReturnsThenLeaves() {
        val activity = open()
        eventually { activity.shownTitle() == "Holidays" }
        val list = activity.findViewById<android.view.ViewGroup>(R.id.articleList)
        eventually { list.childCount == 1 }
        list.getChildAt(0).performClick()
        eventually { activity.supportFragmentManager.fragments.size == 2 && activity.shownTitle() == "Expenses" }

        // Entry 0 is the first transaction pushed on the back stack, the one that opened the
        // tapped article, and its name is that article's id.
        val entry = activity.supportFragmentManager.getBackStackEntryAt(0)
        assertEquals(expenses, entry.name)
        // FragmentTransaction exposes no getter for its ops or their animations, so reflection
        // reads the private list; single() requires exactly one op.
        val ops = FragmentTransaction::class.java.getDeclaredField("mOps").apply { isAccessible = true }.get(entry) as List<*>
        val enterAnim = ops.single()!!.javaClass.getDeclaredField("mEnterAnim").apply { isAccessible = true }.getInt(ops.single())
        assertEquals(android.R.anim.slide_in_left, enterAnim)

        // The first back press pops the pushed article, and the second, with nothing left to pop,
        // finishes the activity.
        activity.onBackPressed()
        eventually { activity.supportFragmentManager.fragments.size == 1 }
        assertEquals("Holidays", activity.shownTitle())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecreatedScreenShowsItsArticleOnce() {
        // recreate() destroys and rebuilds the activity, so a single fragment afterwards shows the
        // restored article is not added a second time.
        val controller = launch().recreate()
        eventually { controller.get().shownTitle() == "Holidays" }
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun aReloadFetchesTheArticleAndTheAppsArticlesAgain() {
        val activity = open()
        eventually { activity.shownTitle() == "Holidays" && activity.findViewById<ViewGroup>(R.id.articleList).childCount == 1 }
        // Counts single-article fetches and article-list fetches separately, by substring match on
        // the recorded request lines.
        fun fetches() = backend.requests.count { "/wiki/articles/w1000000-0001" in it } to backend.requests.count { "/wiki/articles?" in it }
        val (article, articles) = fetches()
        // The provider is scoped to the topmost fragment, so it returns that fragment's existing
        // view model rather than a new one.
        ViewModelProvider(activity.supportFragmentManager.fragments.last())[WikiArticleViewModel::class.java].shouldReload.value = true
        eventually { fetches().let { it.first > article && it.second > articles } }
    }

    @Test
    fun withNoSubCommentOpenedTheBoxCommentsOnTheArticle() {
        val activity = open()
        activity.findViewById<TextView>(R.id.replyText).text = "Thanks"
        activity.findViewById<View>(R.id.replyButton).performClick()
        eventually { backend.comments.isNotEmpty() }
        // With no reply box open, the comment targets the article from the launch intent, and the
        // null parentId shows it is not a reply.
        assertEquals(listOf("wiki-article", "w1000000-0001-4000-8000-000000000001", null),
            backend.comments.single().let { listOf(it["targetType"], it["targetId"], it["parentId"]) })
    }

    @Test
    fun anOpenReplyBoxTakesBackFirstAndPostsTheSubComment() {
        // These extras open the reply box for comment-7 at launch.
        val activity = open("openSubComment" to true, "mainCommentId" to "comment-7")
        activity.findViewById<TextView>(R.id.replyText).text = "Agreed"
        activity.findViewById<View>(R.id.replyButton).performClick()
        eventually { backend.comments.isNotEmpty() }
        // Expects every posted comment to have the type comment and the parent comment-7.
        assertEquals(mapOf("comment" to "comment-7"), backend.comments.associate { it["targetType"] to it["parentId"] })
        // The first back press closes the open reply box instead of finishing the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.replyBox).visibility)
    }
}
