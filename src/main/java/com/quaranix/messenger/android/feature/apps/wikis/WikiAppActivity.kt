/*
 * Shows wiki articles as a stack of WikiFragment instances in one container. The article id from
 * the launching intent opens the first article, and each article picked through the callback is
 * added above it with slide animations and a back-stack entry. A back press goes first to the top
 * fragment when that fragment is a WikiFragment, and reaches the activity only when the fragment
 * does not handle it.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Bundle
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import base.BaseActivity
import sc.WikiAppActivityCallback
import sc.WikiFragment

class WikiAppActivity : BaseActivity(R.layout.activity_wiki_app, 2), WikiAppActivityCallback {

    /**
     * Passes the article id to the fragment inside the activity's own intent extras, so the
     * fragment also gets every launch extra. When the intent has no extras, the bundle is null and
     * the fragment gets no arguments.
     */
    fun openWikiArticle(wikiArticleId: String, addToBackStack: Boolean, enterExitAnimation: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val newFragment = WikiFragment()
        val bundle = intent.extras
        bundle?.putString("wikiAppClickedWikiId", wikiArticleId)
        bundle?.putBoolean("openSubComment", intent.getBooleanExtra("openSubComment", false))
        bundle?.putString("mainCommentId", intent.getStringExtra("mainCommentId"))
        newFragment.arguments = bundle
        if (enterExitAnimation) {
            transaction.setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        }
        // add, unlike replace, keeps earlier articles in the container beneath the new one, so
        // popping the back stack shows the previous article again.
        transaction.add(R.id.wikiFragmentContainer, newFragment)
        if (addToBackStack) {
            transaction.addToBackStack(wikiArticleId)
        }
        transaction.commit()
    }

    override fun onWikiArticleSelected(wikiArticle: WikiArticle) {
        openWikiArticle(wikiArticle.id, true, true)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        if (currentFragment is WikiFragment && currentFragment.isBackHandled()) {
            // the fragment has consumed the back press
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wikiArticleId = intent.getStringExtra("wikiAppClickedWikiId")
        // The first article opens with no back-stack entry, so back from it leaves the activity. A
        // missing id becomes "". A recreated activity keeps the fragments it restores.
        if (savedInstanceState == null) openWikiArticle(wikiArticleId = wikiArticleId ?: "", false, false)
    }
}
