/*
 * Each create() builds a fresh page-keyed source that asks the repository synchronously for
 * articles, using offsets as page keys. The paging library calls loadInitial and then loadAfter
 * with the key the previous page returned.
 */
package sc

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Pages a wiki app's articles from the server, keyed by offset: those under parentId (the top
 * level when null), or every article of the app when flat.
 */
class WikiAppDataSourceFactory(
    private val repository: WikiAppRepository,
    private val appId: String,
    private val senderId: String,
    private val parentId: String? = null,
    private val flat: Boolean = false,
) : DataSource.Factory<Int, WikiArticle>() {

    override fun create(): DataSource<Int, WikiArticle> = object : PageKeyedDataSource<Int, WikiArticle>() {

        private val parent = if (flat) null else parentId ?: "root"

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, WikiArticle>) {
            val articles = repository.articles(senderId, appId, parent, 0, params.requestedLoadSize)
            // The next key is the count loaded, and only when the page came back full: asking for
            // 60 and getting 60 gives key 60, while getting 45 gives null and paging stops.
            callback.onResult(articles, null, articles.size.takeIf { it == params.requestedLoadSize })
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, WikiArticle>) {
            val articles = repository.articles(senderId, appId, parent, params.key, params.requestedLoadSize)
            // The next offset adds this page's size to its key, so key 60 with 20 returned gives
            // 80; a short page ends the list.
            callback.onResult(articles, (params.key + articles.size).takeIf { articles.size == params.requestedLoadSize })
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, WikiArticle>) {
            // Paging starts at offset 0, so there is never anything before the first page.
            callback.onResult(emptyList(), null)
        }
    }
}
