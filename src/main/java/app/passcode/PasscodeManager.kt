package app.passcode

import android.util.Base64
import app.prefs.PreferencesStorage
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** The app lock: on while a passcode is stored (salted and derived, never as typed). */
class PasscodeManager(private val storage: PreferencesStorage) {

    fun isEnabled() = storage.getEncryptedLockPassword().isNotEmpty()

    /** With forced biometric unlock the password is no fallback. */
    fun isPasswordFallbackDisabled() = storage.isForcedBiometricUnlock()

    fun setPasscode(passcode: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        storage.preferences.edit()
            .putString("key_encrypted_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .putString("key_encrypted_lock_password", derive(passcode, salt))
            .apply()
    }

    /** Whether the passcode is the stored one. */
    fun matches(passcode: String) =
        derive(passcode, Base64.decode(storage.getEncryptedSalt(), Base64.NO_WRAP)) == storage.getEncryptedLockPassword()

    fun disable() = storage.preferences.edit().remove("key_encrypted_salt").remove("key_encrypted_lock_password").apply()

    private fun derive(passcode: String, salt: ByteArray): String {
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(passcode.toCharArray(), salt, 10_000, 256)).encoded
        return Base64.encodeToString(key, Base64.NO_WRAP)
    }
}
