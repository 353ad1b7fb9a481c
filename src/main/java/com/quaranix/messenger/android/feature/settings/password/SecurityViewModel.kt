package com.quaranix.messenger.android.feature.settings.password

import ad.LogoutUseCase
import android.os.Build
import androidx.lifecycle.ViewModel
import app.passcode.PasscodeManager
import app.prefs.PreferencesStorage
import errors.ErrorHandler
import repository.TranslationsRepository
import security.PasscodeValidator

/** The security screen: the app lock and how it may be opened. */
@Suppress("UNUSED_PARAMETER")
class SecurityViewModel(
    preferencesStorage: PreferencesStorage,
    passcodeValidator: PasscodeValidator,
    logoutUseCase: LogoutUseCase,
    private val passcodeManager: PasscodeManager,
    errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository,
) : ViewModel() {

    val appLock get() = passcodeManager

    val lockSettings get() = passcodeManager

    /** Biometric prompts need Android 6 or later. */
    fun canUseBiometricOnThisDevice() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
