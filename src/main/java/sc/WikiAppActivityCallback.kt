package sc

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** What the wiki screen does when the user picks an article. */
interface WikiAppActivityCallback {

    fun onWikiArticleSelected(wikiArticle: WikiArticle)
}
