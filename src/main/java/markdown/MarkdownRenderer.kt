/*
 * Turns markdown text into styled text for display, through one Markwon instance made with each
 * renderer.
 */
package markdown

import android.content.Context
import io.noties.markwon.Markwon

/** Renders markdown text with Markwon. */
class MarkdownRenderer(context: Context) {
    private val markwon = Markwon.create(context)

    fun toMarkdown(text: String): CharSequence = markwon.toMarkdown(text)
}
