package passwordscreen

import android.os.Build
import android.text.TextUtils
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch
import androidx.biometric.BiometricPrompt.PromptInfo

class PasswordPromptLambda(private val receiver: PasswordFragment, private val ordinal: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (ordinal) {
            0 -> {
                val title: String = receiver.getString(R.string.app_name)
                // The password fallback label appears only when the authenticator is not
                // biometric-only and fallback is allowed; otherwise the button just cancels.
                val negativeText: String = if (receiver.authenticatorType != AuthenticatorType.AUTH_BIOMETRIC && !receiver.viewModel.lockSettings.isPasswordFallbackDisabled()) receiver.getString(R.string.security_use_password) else receiver.getString(R.string.shared_cancel)
                // An empty title or button text throws here, before any PromptInfo is built.
                if (TextUtils.isEmpty(title)) throw IllegalArgumentException("Title must be set and non-empty.")
                if (!com.bumptech.glide.e_2.j0(0)) throw IllegalArgumentException("Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: 0")
                if (TextUtils.isEmpty(negativeText)) throw IllegalArgumentException("Negative text must be set and non-empty.")
                TextUtils.isEmpty(negativeText)
                PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).build()
            }
            else -> {
                // Any other ordinal starts the biometric prompt coroutine and returns Unit.
                receiver.launch(block = BiometricPromptCoroutine(receiver, null))
                Unit
            }
        }
    }
}
