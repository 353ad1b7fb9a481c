package app.links

import app.biometric.BiometricPromptCoroutine
import app.prefs.PreferencesStorage
import app.sync.ModelSyncer
import app.timetracking.TimeTrackingRepository
import app.viewmodelfactory.MediaPlaybackServiceStarter
import app.viewmodelfactory.ServiceStarter
import remote.FileUploader
import utils.Uniqizer

/** Runs the sync of models, uploads and time tracking for the active channel. */
class SyncScheduler(
    private val serviceStarter: ServiceStarter,
    private val scheduler: BiometricPromptCoroutine,
    private val activeChannel: ActiveChannel,
    private val modelSyncer: ModelSyncer,
    private val fileUploader: FileUploader,
    private val preferencesStorage: PreferencesStorage,
    private val timeTrackingRepository: TimeTrackingRepository,
    private val uniqizer: Uniqizer,
    private val mediaPlaybackServiceStarter: MediaPlaybackServiceStarter,
)
