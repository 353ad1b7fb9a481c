/*
 * Checks UrlParser's static helpers on links to one intranet domain. The extractors read a slug,
 * key or id from a fixed place in the path, and the matchers check both the host and the whole
 * path shape. Query strings and fragments are cut off before segments are read. Null or empty
 * input gives an empty string rather than an error.
 */
package app.links

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UrlParserTest {

    private val domain = "intranet.example.com"
    private val base = "https://$domain"

    @Test
    fun extractsSlugsAndIdsFromLinks() {
        // The space key is the segment after pages, and the wiki slug is the segment after wiki,
        // whether it sits under pages or workspaces.
        assertEquals("team", UrlParser.getSpaceKey("$base/pages/team/apps/blog/news"))
        assertEquals("handbook", UrlParser.getWikiSlug("$base/workspaces/hr/apps/wiki/handbook/list"))
        assertEquals("intro", UrlParser.getWikiPageSlug("$base/pages/hr/apps/wiki/handbook/list/view/intro?x=1#top"))
        assertEquals("launch", UrlParser.getEventId("$base/events/launch/"))
        // File segments are the segments between files and the last segment; the last one is left
        // out.
        assertEquals(listOf("a", "b"), UrlParser.getFileSegments("$base/files/a/b/c"))
        assertEquals("file", UrlParser.getLastSegment("$base/docs/file?x=1"))
        // The slash inside the query does not change the last segment, because the query is
        // removed first.
        assertEquals("3d9f", UrlParser.getLastSegment("$base/files/3d9f?return=/pages/hr"))
        assertEquals("", UrlParser.getSpaceKey(null))

        // The id follows view, the slug follows blog and the space key follows pages. A fragment,
        // or a query that holds a slash, does not disturb them.
        val post = UrlParser.parseBlogPost("$base/pages/team/apps/blog/news/view/42ab#c")
        assertEquals("42ab", post.id)
        assertEquals("news", post.slug)
        assertEquals("team", post.spaceKey)
        assertEquals("42ab", UrlParser.parseBlogPost("$base/pages/team/apps/blog/news/view/42ab?ref=/home#c").id)
        assertEquals("", UrlParser.parseBlogPost("").id)
    }

    @Test
    fun commsPostIdComesBeforeTimelineIdAndMissingIdsDiffer() {
        // The comms pattern is tried before the timeline one. A link that matches neither gives
        // null, while empty input gives an empty string.
        assertEquals("ab-12", UrlParser.getCommsOrTimelinePostId("$base/comms/posts/ab-12"))
        assertEquals("cd34", UrlParser.getCommsOrTimelinePostId("$base/web/timeline-items/remote/cd34"))
        assertNull(UrlParser.getCommsOrTimelinePostId("$base/pages/team"))
        assertEquals("", UrlParser.getCommsOrTimelinePostId(""))
    }

    @Test
    fun matchersCheckTheDomainAndTheWholeShape() {
        // The same event path on a different host is rejected, so the domain check is part of
        // every matcher that takes one.
        assertTrue(UrlParser.isEventUrl("$base/events/launch", domain))
        assertFalse(UrlParser.isEventUrl("https://other.example.com/events/launch", domain))
        assertTrue(UrlParser.isFileUrl("$base/files/abc/def/x.pdf", domain))
        assertTrue(UrlParser.isWikiListViewUrl("$base/pages/hr/apps/wiki/handbook/list/view/intro?x=1", domain))
        assertTrue(UrlParser.isCreateUrl("$base/some/pages/create", domain))
        assertTrue(UrlParser.isCommsOrTimelineItemUrl("$base/comms/posts/1", domain))
        // A blog link with no view segment still counts as a blog post link, but not as a blog
        // view link.
        assertTrue(UrlParser.isBlogPostUrl("$base/workspaces/x/apps/blog/y"))
        assertFalse(UrlParser.isBlogViewUrl("$base/workspaces/x/apps/blog/y"))
        assertTrue(UrlParser.isProfileUrl("$base/profile/jane/info"))
        // Text that cannot be parsed and null input both return false instead of throwing.
        assertFalse(UrlParser.isSameDomain("not a url", domain))
        assertFalse(UrlParser.isHomeUrl(null, domain))
    }
}
