/*
 * One callback class serves every onboarding event, chosen by the kind number given at
 * construction, and it switches the activity's views by id rather than through a binding.
 */
package handlers

import android.view.View
import android.widget.TextView
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import unnamed.ActionDispatcher

/** The onboarding screen's events: 0 shows a page, 1 the sign-in's outcome, 2 skips to sign-in, 3 opens home. */
class OnBoardingEventHandler(private val kind: Int, private val activity: OnBoardingActivity) : (Any?) -> Unit {

    private val pages = intArrayOf(R.string.onboarding_page_welcome, R.string.onboarding_page_connect)

    override fun invoke(content: Any?) {
        when (kind) {
            // A page index at or past the end of pages means the pages are done, so the login form
            // is shown; with two pages, page 2 shows login.
            0 -> (content as Int).let { page -> if (page < pages.size) showPage(page) else showLogin() }
            // The error text is hidden only when the content is exactly true; false, null or
            // anything else shows it.
            1 -> activity.findViewById<View>(R.id.errorText).visibility = if (content == true) View.GONE else View.VISIBLE
            2 -> showLogin()
            else -> ActionDispatcher(activity, 19)()
        }
    }

    private fun showPage(page: Int) = activity.findViewById<TextView>(R.id.pageText).setText(pages[page])

    private fun showLogin() {
        activity.findViewById<View>(R.id.pageText).visibility = View.GONE
        listOf(R.id.nextButton, R.id.skipButton).forEach { activity.findViewById<View>(it).visibility = View.GONE }
        listOf(R.id.username, R.id.password, R.id.loginButton).forEach { activity.findViewById<View>(it).visibility = View.VISIBLE }
    }
}
