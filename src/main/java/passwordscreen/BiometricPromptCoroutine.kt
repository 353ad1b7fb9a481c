/*
 * A suspend block that shows the biometric prompt over the passcode fragment and unlocks the
 * fragment when the user is recognised.
 */
package passwordscreen

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the biometric prompt over the passcode screen; a recognised user unlocks it. */
class BiometricPromptCoroutine(
    private val fragment: PasswordFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns as soon as authenticate has been called; the outcome comes later through the
     * callback, not as the block's result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            // Only success is overridden, so errors and failed attempts do nothing here.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                fragment.unlocked()
            }
        }
        // The callback runs on the main thread, through the main executor of the fragment's
        // context.
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()), callback)
        // The prompt info is built by PasswordPromptLambda(fragment, 0) and cast to the prompt's
        // type.
        prompt.authenticate(PasswordPromptLambda(fragment, 0)() as BiometricPrompt.PromptInfo)
    }
}
