package com.quaranix.messenger.android.feature.terms

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.auth.Authenticator
import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.api.CoyoApi
import errors.ErrorHandler
import io.reactivex.Scheduler
import repository.TermsRepository

/** The state of the accept terms screen. */
@Suppress("UNUSED_PARAMETER")
class AcceptTermsViewModel(
    preferencesStorage: PreferencesStorage,
    scheduler: Scheduler,
    authenticator: Authenticator,
    coyoApi: CoyoApi,
    errorHandler: ErrorHandler,
    termsRepository: TermsRepository,
    resources: Resources,
) : ViewModel()
