/*
 * Defers a biometric task for a PasswordFragment, and ordinal picks the task. When ordinal is 0,
 * it builds and returns the biometric PromptInfo. Any other value launches
 * BiometricPromptCoroutine on the fragment and returns Unit, so callers must cast the result to
 * match the ordinal.
 */
package passwordscreen

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch
import androidx.biometric.BiometricPrompt.PromptInfo

class PasswordPromptLambda(private val receiver: PasswordFragment, private val ordinal: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (ordinal) {
            0 -> {
                val title: String = receiver.getString(R.string.app_name)
                // The negative button offers the password only when the fragment's
                // authenticatorType is not AUTH_BIOMETRIC and password fallback is allowed.
                // Otherwise it reads as cancel.
                val negativeText: String = if (receiver.authenticatorType != AuthenticatorType.AUTH_BIOMETRIC && !receiver.viewModel.lockSettings.isPasswordFallbackDisabled()) receiver.getString(R.string.security_use_password) else receiver.getString(R.string.shared_cancel)
                // An empty title or button text throws in build().
                PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).build()
            }
            else -> {
                // Returns right after launching, without waiting for the coroutine to finish.
                receiver.launch(block = BiometricPromptCoroutine(receiver, null))
                Unit
            }
        }
    }
}
