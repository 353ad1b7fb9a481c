package com.quaranix.messenger.android.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.CoyoApplication
import app.config.AppConfig
import app.prefs.PreferencesStorage
import core.FeatureManager
import database.BadgeDao
import database.UserSettingsDao
import errors.ErrorHandler
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import repository.HomeRepository
import repository.NotificationRepository
import repository.TranslationsRepository
import utils.MixpanelManager
import zf.ContactDaoWrapper

/** The state of the home screen. */
@Suppress("UNUSED_PARAMETER")
class HomeViewModel(
    scheduler: Scheduler,
    coroutineContext: CoroutineContext,
    errorHandler: ErrorHandler,
    preferencesStorage: PreferencesStorage,
    featureManager: FeatureManager,
    userSettingsDao: UserSettingsDao,
    contactDaoWrapper: ContactDaoWrapper,
    homeRepository: HomeRepository,
    notificationRepository: NotificationRepository,
    appConfig: AppConfig,
    badgeDao: BadgeDao,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
) : ViewModel() {

    /** The home screen's sync: the chat channels from the server. */
    val syncHandler = SyncHandler(viewModelScope) { CoyoApplication.instance.component.channelRepository.refresh() }
}
