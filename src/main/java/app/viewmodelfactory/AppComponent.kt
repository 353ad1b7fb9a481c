package app.viewmodelfactory

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import app.auth.AuthenticatorType
import app.biometric.BiometricPromptCoroutine
import app.context.ContextHolder
import app.coroutines.CoroutineDispatchers
import app.di.ApplicationModule
import app.module.AppModule
import app.prefs.PreferencesStorage
import app.sync.ModelSyncer
import app.timetracking.TimeTrackingRepository
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import contacts.ContactRepository
import content.HomepageRepository
import content.NewsRepository
import content.PageRepository
import content.StoriesRepository
import content.TimeoffRepository
import domain.AppsRepository
import domain.CommentsInteractor
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import core.FeatureManager
import hg.SocialReactionsRepository
import launchpad.LaunchpadRepositoryImpl
import news.ChannelManager
import errors.ErrorHandler
import events.EventRepositoryImpl
import remote.RestClient
import remote.SessionRepository
import remote.WebSocketSubscriptionManager
import repository.AnalyticsEventRepository
import repository.CommunityRepository
import repository.LikesRepository
import repository.TokenRepository
import repository.TranslationsRepository
import repository.WidgetRepository
import sc.WikiAppRepository
import storage.AttachmentDaoWrapper
import storage.CommentDaoWrapper
import mg.ViewModelErrorHandler
import utils.FileHelper
import utils.MixpanelManager
import utils.Uniqizer
import wf.CommentableRepository
import wf.RecipientRepository
import wf.TimelineInteractor

/** The app's object graph: one of each singleton, made by AppModule's providers where one exists. */
class AppComponent(application: CoyoApplication) {

    private val module = ApplicationModule()

    val context: Context = AppModule.provideContext(ContextHolder(application))
    val resources: Resources = AppModule.provideResources(module, context)
    val sharedPreferences: SharedPreferences = AppModule.provideDefaultSharedPreferences(module, context)
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val preferencesStorage: PreferencesStorage = AppModule.provideSharedPrefsStorage(module, sharedPreferences, resources, moshi)
    val database: CoyoDatabase by lazy { CoyoDatabase.create(context, preferencesStorage) }

    val coroutineDispatchers = CoroutineDispatchers()
    val ioUtils = AppModule.provideIoUtils(module)
    val fileRepository by lazy {
        AppModule.provideFileRepository(module, context, ioUtils, preferencesStorage, database, coroutineDispatchers)
    }
    val cacheDir: String = AppModule.provideCacheDir(module, context)
    val imageCompressor = AppModule.provideImageCompressor(module, context)
    val mimeTypeGuesser = AppModule.provideMimeTypeGuesser(module)
    val uniqizer = Uniqizer()
    val fileUploader = AppModule.provideFileUploader(module, context, uniqizer, mimeTypeGuesser)
    val timeTracker = AppModule.provideTimeTracker(module)
    val networkStatus = AppModule.provideNetworkStatus(module, context)
    val serviceStarter = AppModule.provideServiceStarter(module, context, preferencesStorage)
    val mediaPlaybackServiceStarter = AppModule.provideMediaPlaybackServiceStarter(module, context)
    val activeChannel = AppModule.provideActiveChannel(module)
    val syncScheduler = AppModule.provideSyncScheduler(
        module, serviceStarter, BiometricPromptCoroutine(), activeChannel, ModelSyncer(), fileUploader,
        preferencesStorage, TimeTrackingRepository(), uniqizer, mediaPlaybackServiceStarter,
    )

    val mixpanel by lazy { AppModule.provideMixpanel(module, context) }
    val crashReporter by lazy { AppModule.provideCrashReporter(AuthenticatorType) }
    val crashLogger by lazy { AppModule.provideCrashLogger(AuthenticatorType, crashReporter) }
    val logTree by lazy { AppModule.provideLogTree(AuthenticatorType, crashLogger) }

    val coyoApi by lazy { RestClient.create(context, preferencesStorage, moshi) }
    val sessionRepository by lazy { SessionRepository(coyoApi, preferencesStorage) }

    val translationsRepository = TranslationsRepository(resources)
    val featureManager = FeatureManager(preferencesStorage)
    val mixpanelManager by lazy { MixpanelManager(mixpanel) }
    val errorHandler = ErrorHandler()

    val communityRepository by lazy { CommunityRepository(coyoApi, database.communityDao(), errorHandler) }
    val analyticsEventRepository by lazy { AnalyticsEventRepository(coyoApi, errorHandler) }
    val wikiAppRepository by lazy { WikiAppRepository(coyoApi, database.wikiArticleDao(), errorHandler) }
    val commentableRepository by lazy { CommentableRepository(coyoApi, errorHandler) }
    val appsRepository by lazy { AppsRepository(coyoApi, errorHandler) }
    val pageRepository by lazy { PageRepository(coyoApi, errorHandler) }
    val newsRepository by lazy { NewsRepository(coyoApi, errorHandler) }
    val storiesRepository by lazy { StoriesRepository(coyoApi, errorHandler) }
    val timeoffRepository by lazy { TimeoffRepository(coyoApi, errorHandler) }
    val contactRepository by lazy { ContactRepository(coyoApi, errorHandler) }
    val eventRepository by lazy { EventRepositoryImpl(coyoApi, errorHandler) }
    val launchpadRepository by lazy { LaunchpadRepositoryImpl(coyoApi, errorHandler) }
    val tokenRepository = TokenRepository()
    val likesRepository by lazy { LikesRepository(coyoApi, database, errorHandler) }
    val widgetRepository by lazy { WidgetRepository(coyoApi) }
    val homepageRepository by lazy { HomepageRepository(coyoApi) }
    val socialReactionsRepository = SocialReactionsRepository()
    val channelManager = ChannelManager()
    val commentDaoWrapper by lazy { CommentDaoWrapper(database.commentDao()) }
    val attachmentDaoWrapper by lazy { AttachmentDaoWrapper(database.commentDao()) }
    val commentsInteractor by lazy { CommentsInteractor(coyoApi, database.commentDao(), errorHandler) }
    val webSocketSubscriptionManager = WebSocketSubscriptionManager()
    val fileHelper = FileHelper(context.contentResolver)
    val recipientRepository by lazy { RecipientRepository(coyoApi, errorHandler) }
    val timelineInteractor by lazy { TimelineInteractor(database.timelineItemDao(), moshi) }
    val viewModelErrorHandler = ViewModelErrorHandler(errorHandler)

    fun inject(service: MediaPlaybackService) {
        service.mixpanelManager = mixpanelManager
        service.preferences = preferencesStorage
        service.channelManager = channelManager
    }
}
