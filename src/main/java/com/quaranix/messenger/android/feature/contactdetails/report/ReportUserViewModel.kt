package com.quaranix.messenger.android.feature.contactdetails.report

import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import repository.TranslationsRepository

/** The state of the report user screen. */
@Suppress("UNUSED_PARAMETER")
class ReportUserViewModel(
    contactRepository: ContactRepository,
    translationsRepository: TranslationsRepository,
    preferencesStorage: PreferencesStorage,
) : ViewModel()
