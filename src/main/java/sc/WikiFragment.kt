package sc

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import pc.BaseFragment

/**
 * One wiki article (its arguments name it, its sender and app), the app's other articles to pick
 * from, both reloaded when the article's view model asks, and a comment box: on the article, or,
 * when asked to open a sub-comment, the reply to the main comment.
 */
class WikiFragment : BaseFragment(R.layout.fragment_wiki) {

    private val articleViewModel by lazy { ViewModelProvider(this)[WikiArticleViewModel::class.java] }
    private val appViewModel by lazy { ViewModelProvider(this)[WikiAppViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val showArticle = Observer<WikiArticle?> { article ->
            view.findViewById<TextView>(R.id.articleTitle).text = article?.title
            view.findViewById<TextView>(R.id.articleText).text = article?.text
        }
        articleViewModel.authorLiveData.observe(viewLifecycleOwner, showArticle)
        articleViewModel.shouldReload.observe(viewLifecycleOwner) { reload ->
            if (reload != true) return@observe
            articleViewModel.shouldReload.value = false
            // new sources fetch the article again; the paged articles load again from a new source
            articleViewModel.updateSources(articleViewModel.senderIdFlow.value, articleViewModel.wikiAppIdFlow.value)
            appViewModel.wikiAppState.value?.dataSource?.invalidate()
        }
        val list = view.findViewById<LinearLayout>(R.id.articleList)
        appViewModel.wikiAppState.observe(viewLifecycleOwner) { articles ->
            list.removeAllViews()
            articles.filterNotNull().filter { it.id != arguments?.getString("wikiAppClickedWikiId") }.forEach { article ->
                list.addView(Button(requireContext()).apply {
                    text = article.title
                    setOnClickListener { (activity as? WikiAppActivityCallback)?.onWikiArticleSelected(article) }
                })
            }
        }
        val mainCommentId = arguments?.getString("mainCommentId").takeIf { subCommentOpened }
        view.findViewById<View>(R.id.replyButton).setOnClickListener {
            val reply = view.findViewById<EditText>(R.id.replyText)
            articleViewModel.postComment(
                if (subCommentOpened) TargetTypeEnum.COMMENT else TargetTypeEnum.WIKI_ARTICLE,
                mainCommentId ?: arguments?.getString("wikiAppClickedWikiId").orEmpty(), arguments?.getString("senderId").orEmpty(),
                subCommentOpened, reply.text.toString(), mainCommentId,
            )
            reply.text = null
        }
    }

    private val subCommentOpened get() = arguments?.getBoolean("openSubComment") == true && arguments?.getString("mainCommentId") != null

    /** An open reply to a sub-comment takes the back press and closes. */
    fun isBackHandled(): Boolean {
        val replyBox = view?.findViewById<View>(R.id.replyBox) ?: return false
        if (!subCommentOpened || replyBox.visibility != View.VISIBLE) return false
        replyBox.visibility = View.GONE
        return true
    }
}
