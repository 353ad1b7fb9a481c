package sc

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import database.WikiArticleDao
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The articles of wiki apps; what the server returns is stored, and one article is observed from the store. */
class WikiAppRepository(
    private val api: CoyoApi,
    private val wikiArticleDao: WikiArticleDao,
    private val errorHandler: ErrorHandler,
) {

    val pagedListConfig: PagedList.Config = PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()

    fun getWikiArticle(id: String): LiveData<WikiArticle?> = wikiArticleDao.observe(id)

    /** Fetches the article of that sender's app and stores it; null when it cannot be had. */
    fun articleFlow(articleId: String, senderId: String, appId: String): Flow<WikiArticle?> = flow<WikiArticle?> {
        val article = api.wikiArticle(senderId, appId, articleId)
        wikiArticleDao.insert(listOf(article))
        emit(article)
    }.catch { error ->
        errorHandler.handle(error)
        emit(null)
    }.flowOn(Dispatchers.IO)

    /** size articles from offset on, fetched on the calling thread and stored; empty when it cannot be had. */
    fun articles(senderId: String, appId: String, parent: String?, offset: Int, size: Int): List<WikiArticle> = try {
        api.wikiArticles(senderId, appId, parent, offset, size).execute().body().orEmpty()
            .also { wikiArticleDao.insert(it) }
    } catch (e: IOException) {
        errorHandler.handle(e)
        emptyList()
    }
}
