package com.quaranix.messenger.android.feature.contactdetails.report

import androidx.lifecycle.ViewModel
import app.links.RequestState
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import repository.TranslationsRepository

/** The state of the report user screen. */
@Suppress("UNUSED_PARAMETER")
class ReportUserViewModel(
    private val contactRepository: ContactRepository,
    translationsRepository: TranslationsRepository,
    preferencesStorage: PreferencesStorage,
) : ViewModel() {

    val uiState = MutableStateFlow(ReportUserUiState())

    /** Sends the report the state holds, and ends in SUCCESS or ERROR. */
    suspend fun submitReport() {
        val report = uiState.value
        val sent = contactRepository.report(report.userId, report.reason)
        uiState.update { it.copy(if (sent) RequestState.SUCCESS else RequestState.ERROR) }
    }
}

/** The report being written: whom it is about, why, and where sending it stands. */
data class ReportUserUiState(val requestState: RequestState = RequestState.IDLE, val userId: String = "", val reason: String = "")
