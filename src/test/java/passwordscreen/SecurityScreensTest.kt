/*
 * Drives the security settings screen, the passcode entry, the lock on the launcher, the password
 * complexity sheet and the biometric prompt under Robolectric. It reads real views and the
 * preference storage from the application component. Fragments are swapped into a plain
 * AppCompatActivity host, so each show call leaves a freshly created view to inspect. State
 * written through the passcode manager and shared preferences stays in place within a test, so
 * later assertions in that test see the earlier setup. The launcher tests prepare the storage
 * before building MainActivity, then read which activity it started.
 */
package passwordscreen

import android.hardware.biometrics.BiometricManager.Authenticators
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SecurityScreensTest {

    /**
     * These are fields, so every test gets its own host. The theme is set after setup but before
     * any fragment is shown, so fragment layouts inflate with it.
     */
    private val component = CoyoApplication.instance.component
    private val storage = component.preferencesStorage.get()
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme_NoActionBar) }

    /**
     * replace keeps a single fragment in the content container. commitNow runs the transaction
     * synchronously, so the fragment's view exists when show returns.
     */
    private fun <T : Fragment> show(fragment: T): T = fragment.also {
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a row inside a
     * hidden group counts as hidden.
     */
    private fun SecurityFragment.visible(id: Int) = requireView().findViewById<View>(id).isShown

    @Test
    fun theSecurityScreenFollowsTheLockAndTheBiometrics() {
        val off = show(SecurityFragment())
        // With no passcode set, only the turn-on row shows. The change row and the biometrics
        // switch stay hidden.
        assertTrue(off.visible(R.id.passcodeOption) && !off.visible(R.id.passcodeChangeOption) && !off.visible(R.id.biometricsSwitch))

        component.passcodeManager.get().setPasscode("1234")
        // The shadow BiometricManager reports that strong biometrics can authenticate. Only a
        // fragment created after this point shows the switch.
        Shadow.extract<ShadowBiometricManager>(host.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(Authenticators.BIOMETRIC_STRONG)
        }
        // A new fragment is needed because the earlier one built its rows before the passcode and
        // the biometric state changed.
        val on = show(SecurityFragment())
        assertEquals(host.getString(R.string.security_turn_passcode_off_button), on.binding().passcodeOption.optionTextView.text)
        assertTrue(on.visible(R.id.passcodeChangeOption) && on.visible(R.id.biometricsSwitch) && on.visible(R.id.biometricsDescriptionTextView))
        // Checking the switch writes to storage at once, with no separate save step.
        on.binding().biometricsSwitch.isChecked = true
        assertTrue(storage.isBiometricUnlockEnabled())

        // commit, unlike apply, writes the restriction before the next fragment reads it. With the
        // restriction set, the turn-off row disappears and the change row stays.
        component.sharedPreferences.edit().putBoolean("key_restriction_app_lock", true).commit()
        val enforced = show(SecurityFragment())
        assertTrue(!enforced.visible(R.id.passcodeOption) && enforced.visible(R.id.passcodeChangeOption))
    }

    /**
     * Binds to the fragment's existing view rather than inflating a new one, so the assertions
     * read what is on screen.
     */
    private fun SecurityFragment.binding() = jc.FragmentSecurityBinding.bind(requireView())

    @Test
    fun afterThePasscodeScreenTheRowsFollowTheLockAndTurningItOffShowsTheOffState() {
        val security = show(SecurityFragment())
        // The click queues the passcode entry, and executing the pending transactions makes its
        // field findable in the host.
        security.binding().passcodeOption.optionContainer.performClick()
        host.supportFragmentManager.executePendingTransactions()
        // After the code is typed and the transactions run, the same security fragment instance
        // shows the turn-off text, so it updates its rows without being recreated.
        host.findViewById<EditText>(R.id.passcode).setText("1234")
        host.supportFragmentManager.executePendingTransactions()
        assertEquals(host.getString(R.string.security_turn_passcode_off_button), security.binding().passcodeOption.optionTextView.text)
        assertTrue(security.visible(R.id.passcodeChangeOption))

        // A second click turns the lock off directly, without the passcode entry, and the rows
        // update at once.
        security.binding().passcodeOption.optionContainer.performClick()
        assertFalse(component.passcodeManager.get().isEnabled())
        assertEquals(host.getString(R.string.security_turn_passcode_on_button), security.binding().passcodeOption.optionTextView.text)
        assertFalse(security.visible(R.id.passcodeChangeOption))
    }

    /** The launcher of a signed-in user, with the lock on. */
    private fun launcher(): MainActivity {
        // The launcher reads these values during setup. Idling the main looper afterwards lets its
        // posted work run before the test inspects it.
        storage.setDomain("intranet.example.com")
        storage.setLoggedIn(true)
        storage.setBackendVersionInfo(BackendVersion(21, 2, 2))
        component.passcodeManager.get().setPasscode("1234")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives null unless
     * another activity was started.
     */
    private fun MainActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun theLauncherWithTheLockOnRefusesAWrongPasscodeAndGoesOnWithTheRightOne() {
        val launcher = launcher()
        val field = launcher.findViewById<EditText>(R.id.passcode)
        // After a wrong code and an idle, the field is emptied and nothing has started.
        field.setText("9999")
        ShadowLooper.idleMainLooper()
        assertEquals("", field.text.toString())
        assertNull(launcher.opened())
        // The right code starts HomeActivity without needing another idle.
        field.setText("1234")
        assertEquals(HomeActivity::class.java.name, launcher.opened())
    }

    @Test
    fun withBiometricUnlockTheLauncherShowsThePromptAndPassingItGoesOn() {
        // Biometric unlock must be enabled before the launcher is built, so that it shows the
        // prompt instead of starting HomeActivity directly.
        storage.setBiometricUnlockEnabled(true)
        val launcher = launcher()
        val prompt = ShadowBiometricPrompt.getCurrentPrompt()!!
        assertEquals("Engage", prompt.title)
        assertEquals("Use password", prompt.negativeButtonText)
        assertNull(launcher.opened())
        // A successful shadow session, followed by an idle, lets the prompt's callback start
        // HomeActivity.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeActivity::class.java.name, launcher.opened())
    }

    /**
     * The arguments carry the current complexity and the minimum allowed.
     * executePendingTransactions creates the dialog so shown() can read its views.
     */
    private fun sheet(current: String, minimum: String): PasswordComplexityDialog {
        val dialog = PasswordComplexityDialog().apply {
            arguments = bundleOf("key_password_complexity" to current, "key_restriction_password_complexity" to minimum)
        }
        dialog.show(host.supportFragmentManager, "complexity")
        host.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun PasswordComplexityDialog.shown() =
        listOf(R.id.low, R.id.medium, R.id.high).filter { requireDialog().findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun theComplexitySheetHidesTheCurrentLevelAndThoseUnderTheMinimumAndForwardsAClick() {
        // Traced cases: current low with minimum LOW shows medium and high, so the lowercase value
        // behaves like LOW. MEDIUM with MEDIUM shows only high. HIGH with MEDIUM shows only
        // medium.
        assertEquals(listOf(R.id.medium, R.id.high), sheet("low", "LOW").shown())
        assertEquals(listOf(R.id.high), sheet("MEDIUM", "MEDIUM").shown())
        assertEquals(listOf(R.id.medium), sheet("HIGH", "MEDIUM").shown())
        // LOW with minimum HIGH leaves only high. Clicking it passes the view to clickListener,
        // and the sheet is no longer added after the idle.
        val dialog = sheet("LOW", "HIGH")
        assertEquals(listOf(R.id.high), dialog.shown())
        var clicked: Int? = null
        dialog.clickListener = View.OnClickListener { clicked = it.id }
        dialog.requireDialog().findViewById<View>(R.id.high).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.high, clicked)
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun thePromptOffersThePasswordOnlyWhenItMayStandIn() {
        val fragment = show(PasswordFragment())
        // Each prompt() call builds a new PromptInfo, so it reflects the fragment's current type
        // and preferences.
        fun prompt() = PasswordPromptLambda(fragment, 0)() as BiometricPrompt.PromptInfo
        assertEquals("Engage", prompt().title)
        assertEquals("Use password", prompt().negativeButtonText)
        // The password fallback appears only for the password type without forced biometric
        // unlock. The biometric type, or forced unlock, gives Cancel.
        fragment.authenticatorType = AuthenticatorType.AUTH_BIOMETRIC
        assertEquals("Cancel", prompt().negativeButtonText)
        fragment.authenticatorType = AuthenticatorType.AUTH_PASSWORD
        component.sharedPreferences.edit().putBoolean("key_forced_biometric_unlock", true).commit()
        assertEquals("Cancel", prompt().negativeButtonText)
    }
}
