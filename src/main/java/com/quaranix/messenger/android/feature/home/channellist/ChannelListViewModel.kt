package com.quaranix.messenger.android.feature.home.channellist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import core.FeatureManager
import database.ChannelDao
import errors.ErrorHandler
import gg.SyncTracker
import io.reactivex.Scheduler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import repository.ChannelRepository
import repository.TranslationsRepository
import zf.ContactDaoWrapper

/** The state of the channel list screen: the stored channels, refreshed from the server when it opens. */
@Suppress("UNUSED_PARAMETER")
class ChannelListViewModel(
    val mainScheduler: Scheduler,
    private val channelRepository: ChannelRepository,
    contactDaoWrapper: ContactDaoWrapper,
    preferencesStorage: PreferencesStorage,
    errorHandler: ErrorHandler,
    channelDao: ChannelDao,
    coyoDatabase: CoyoDatabase,
    val featureManager: FeatureManager,
    scheduler2: Scheduler,
    executor: Executor,
    coroutineContext: CoroutineContext,
    translationsRepository: TranslationsRepository,
) : ViewModel() {

    val channels = channelRepository.channels()

    val userRepository = UserRepository(preferencesStorage, ChannelListSource(channels))

    /** Running from the start until an observation of the channel list ends. */
    val syncTracker = SyncTracker().apply { reset() }

    init {
        viewModelScope.launch { channelRepository.refresh() }
    }
}
