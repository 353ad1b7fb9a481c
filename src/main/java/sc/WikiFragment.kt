package sc

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import pc.BaseFragment

/**
 * One wiki article (its arguments name it, its sender and app), the app's other articles to pick
 * from, and, when asked to open a sub-comment, the reply box for the main comment.
 */
class WikiFragment : BaseFragment(R.layout.fragment_wiki) {

    private val articleViewModel by lazy { ViewModelProvider(this)[WikiArticleViewModel::class.java] }
    private val appViewModel by lazy { ViewModelProvider(this)[WikiAppViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        articleViewModel.authorLiveData.observe(viewLifecycleOwner) { article ->
            view.findViewById<TextView>(R.id.articleTitle).text = article?.title
            view.findViewById<TextView>(R.id.articleText).text = article?.text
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
        val mainCommentId = arguments?.getString("mainCommentId")
        if (arguments?.getBoolean("openSubComment") == true && mainCommentId != null) {
            view.findViewById<View>(R.id.replyBox).visibility = View.VISIBLE
            view.findViewById<View>(R.id.replyButton).setOnClickListener {
                val reply = view.findViewById<EditText>(R.id.replyText)
                articleViewModel.postComment(
                    TargetTypeEnum.COMMENT, mainCommentId, arguments?.getString("senderId").orEmpty(), true,
                    reply.text.toString(), mainCommentId,
                )
                reply.text = null
            }
        }
    }

    /** An open reply box takes the back press and closes. */
    fun isBackHandled(): Boolean {
        val replyBox = view?.findViewById<View>(R.id.replyBox) ?: return false
        if (replyBox.visibility != View.VISIBLE) return false
        replyBox.visibility = View.GONE
        return true
    }
}
