package com.quaranix.messenger.android.feature.settings.password

import ad.LogoutUseCase
import androidx.lifecycle.ViewModel
import app.passcode.PasscodeManager
import app.prefs.PreferencesStorage
import errors.ErrorHandler
import repository.TranslationsRepository
import security.PasscodeValidator

/** The state of the security screen. */
@Suppress("UNUSED_PARAMETER")
class SecurityViewModel(
    preferencesStorage: PreferencesStorage,
    passcodeValidator: PasscodeValidator,
    logoutUseCase: LogoutUseCase,
    passcodeManager: PasscodeManager,
    errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository,
) : ViewModel()
