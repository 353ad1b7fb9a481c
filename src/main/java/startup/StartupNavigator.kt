package startup

import android.content.Intent
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

/** Opens, in place of the launcher, what the stored session calls for. */
class StartupNavigator(private val activity: MainActivity) {

    /** Onboarding when signed out, the update screen for a server this app no longer supports, else home. */
    fun start() {
        val storage = activity.sharedPrefsStorage
        val screen = when {
            !storage.isLoggedIn() -> OnBoardingActivity::class.java
            !storage.isBackendVersionSupported() -> EnforceAppUpdateActivity::class.java
            else -> HomeActivity::class.java
        }
        activity.startActivity(Intent(activity, screen))
        activity.finish()
    }
}
