package startup

import android.content.Intent
import androidx.core.os.bundleOf
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/** Opens, in place of the launcher, what the stored session calls for. */
class StartupNavigator(private val activity: MainActivity) {

    /** With the app lock on, the passcode screen first; then what open() picks. */
    fun start() {
        val fragments = activity.supportFragmentManager
        if (!CoyoApplication.instance.component.passcodeManager.get().isEnabled()) return open()
        fragments.setFragmentResultListener(PasswordFragment.UNLOCK, activity) { _, _ -> open() }
        if (fragments.findFragmentById(android.R.id.content) != null) return
        val unlock = PasswordFragment().apply { arguments = bundleOf(PasswordFragment.UNLOCK to true) }
        fragments.beginTransaction().add(android.R.id.content, unlock).commit()
    }

    /** Onboarding when signed out, the update screen for a server this app no longer supports, else home. */
    private fun open() {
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
