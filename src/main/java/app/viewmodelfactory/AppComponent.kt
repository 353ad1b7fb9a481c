/*
 * Builds the app's object graph by hand inside one AppComponent. Properties without lazy are made
 * while the constructor runs, in declaration order; those behind lazy, such as the database and
 * the REST client, are made on first read and then kept. Callers reach the graph in three ways: by
 * reading its properties, through the Provider properties and companion accessors a view-model
 * factory calls, or through inject, which fills a playback service's fields. A Provider made with
 * single returns one object captured when the provider is created, while a lambda Provider reads
 * its source again on every get().
 */
package app.viewmodelfactory

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import analytics.AnalyticsTracker
import android.accounts.AccountManager
import android.content.ContentResolver
import android.webkit.CookieManager
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.Room
import app.auth.Authenticator
import app.config.AppConfig
import app.links.LinkResolver
import app.passcode.PasscodeManager
import app.push.PushRegistrar
import app.share.ShareIntentParser
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dao.FileDetailsDao
import dao.NewsDao
import data.JitTranslationRepository
import database.BadgeDao
import database.ChannelDao
import database.SubscriptionDao
import database.UserSettingsDao
import domain.HomepageRepositoryImpl
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import remote.FileTransferManager
import remote.FileUploader
import remote.SessionStore
import repository.BookmarkRepository
import repository.ChannelCreator
import repository.ChannelRepository
import repository.DraftRepository
import repository.GlobalSearchRepository
import repository.LanguageRepository
import repository.NotificationRepository
import repository.PhotoRepository
import repository.TermsRepository
import storage.TimelineRepository
import ui.ErrorPresenter
import utils.ContactUtils
import utils.MessageFormatter
import ad.LogoutUseCase
import zf.ContactDaoWrapper
import app.auth.AuthenticatorType
import app.biometric.BiometricPromptCoroutine
import app.context.ContextHolder
import app.coroutines.CoroutineDispatchers
import app.di.ApplicationModule
import app.module.AppModule
import app.prefs.PreferencesStorage
import app.sync.ModelSyncer
import app.timetracking.TimeTrackingRepository
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import database.CommunityDao
import com.squareup.moshi.Moshi
import app.links.BaseUrlResolver
import dates.DayRenderer
import markdown.MarkdownRenderer
import messages.MessageRenderer
import contacts.ContactRepository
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

/**
 * The app's object graph: one of each singleton, made by AppModule's providers where one exists,
 * and handed to ViewModelFactory in the forms it reads. Those accessors are named as the factory
 * names them, which is not always what they hold (errorHandler is the FeatureManager, and so on).
 */
class AppComponent(application: CoyoApplication) {

    /**
     * This one ApplicationModule is the receiver passed to the AppModule provider calls that take
     * a module argument.
     */
    private val module = ApplicationModule()

    /**
     * The application is wrapped in a ContextHolder for AppModule's provider, and every member
     * here that needs a Context uses the result.
     */
    val context: Context = AppModule.provideContext(ContextHolder(application))
    private val appResources: Resources = AppModule.provideResources(module, context)
    val sharedPreferences: SharedPreferences = AppModule.provideDefaultSharedPreferences(module, context)
    /**
     * Adds reflective adapters for Kotlin classes, and this one Moshi is shared by storage, the
     * REST client, ChannelRepository, TimelineInteractor and jsonAdapterProvider.
     */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * storage is built from sharedPreferences, appResources and moshi, so it has to stay below all
     * three in declaration order.
     */
    private val storage: PreferencesStorage = AppModule.provideSharedPrefsStorage(module, sharedPreferences, appResources, moshi)
    /**
     * The database is created on the first read of appDatabase, which can come from a lazy
     * repository, from fileRepository, or from the database, channelDao or communityDao providers.
     */
    private val appDatabase: CoyoDatabase by lazy { CoyoDatabase.create(context, storage) }

    val coroutineDispatchers = CoroutineDispatchers()
    val ioUtils = AppModule.provideIoUtils(module)
    /**
     * Lazy because it needs appDatabase, so the first read of fileRepository also creates the
     * database.
     */
    val fileRepository by lazy {
        AppModule.provideFileRepository(module, context, ioUtils, storage, appDatabase, coroutineDispatchers)
    }
    val cacheDir: String = AppModule.provideCacheDir(module, context)
    val imageCompressor = AppModule.provideImageCompressor(module, context)
    val mimeTypeGuesser = AppModule.provideMimeTypeGuesser(module)
    val uniqizer = Uniqizer()
    val fileUploader = AppModule.provideFileUploader(module, context, uniqizer, mimeTypeGuesser)
    val timeTracker = AppModule.provideTimeTracker(module)
    val networkStatus = AppModule.provideNetworkStatus(module, context)
    val serviceStarter = AppModule.provideServiceStarter(module, context, storage)
    val mediaPlaybackServiceStarter = AppModule.provideMediaPlaybackServiceStarter(module, context)
    val activeChannel = AppModule.provideActiveChannel(module)
    /**
     * Built while the constructor runs, so making an AppComponent also makes every argument listed
     * here; the BiometricPromptCoroutine, ModelSyncer and TimeTrackingRepository created inline
     * are held by nothing else in this class.
     */
    val syncScheduler = AppModule.provideSyncScheduler(
        module, serviceStarter, BiometricPromptCoroutine(), activeChannel, ModelSyncer(), fileUploader,
        storage, TimeTrackingRepository(), uniqizer, mediaPlaybackServiceStarter,
    )

    val mixpanel by lazy { AppModule.provideMixpanel(module, context) }
    /**
     * The crash chain is lazy and nested: the first read of logTree builds crashLogger, and that
     * builds crashReporting, each of them only once.
     */
    val crashReporting by lazy { AppModule.provideCrashReporter(AuthenticatorType) }
    val crashLogger by lazy { AppModule.provideCrashLogger(AuthenticatorType, crashReporting) }
    val logTree by lazy { AppModule.provideLogTree(AuthenticatorType, crashLogger) }

    /**
     * The REST client is created on first use and then shared, so every api-backed repository and
     * both the coyoApi and onboardApi providers hand out this same object.
     */
    private val api by lazy { RestClient.create(context, storage, moshi) }
    val sessionRepository by lazy { SessionRepository(api, storage) }

    /**
     * Private, so other classes reach it only through translationsRepository, which wraps this
     * same instance.
     */
    private val translations = TranslationsRepository(appResources)
    /**
     * Made once from storage, and newErrorHandler() and the companion's errorHandler(c) both
     * return this same object.
     */
    val featureManager = FeatureManager(storage)
    val mixpanelManager by lazy { MixpanelManager(mixpanel) }
    /**
     * The one ViewModelErrorHandler that every repository taking an error handler receives, and
     * the object that userRepository hands out.
     */
    val errorHandler = ViewModelErrorHandler()

    /**
     * Each lazy repository is built on its first read, and that first read also builds api, and
     * the database wherever a DAO is passed, if they don't exist yet.
     */
    val communityRepository by lazy { CommunityRepository(api, appDatabase.communityDao(), errorHandler) }
    val analyticsEventRepository by lazy { AnalyticsEventRepository(api, errorHandler) }
    val wikiAppRepository by lazy { WikiAppRepository(api, appDatabase.wikiArticleDao(), errorHandler) }
    val commentableRepository by lazy { CommentableRepository(api, errorHandler) }
    val timelineRepository by lazy { TimelineRepository(api) }
    val channelRepository by lazy { ChannelRepository(api, appDatabase.channelDao(), moshi, errorHandler) }
    val dayRenderer = DayRenderer()
    val messageRenderer = MessageRenderer()
    val markdownRenderer by lazy { MarkdownRenderer(context) }
    val linkHandler = jo.LinkHandler(context)
    val screenRouter = pa.Navigator()
    val permissionChecker = PermissionChecker()
    val baseUrlResolver by lazy { BaseUrlResolver(context, storage) }
    val appsRepository by lazy { AppsRepository(api, errorHandler) }
    val pagesRepository by lazy { PageRepository(api, errorHandler) }
    val newsRepository by lazy { NewsRepository(api, errorHandler) }
    val storiesRepository by lazy { StoriesRepository(api, errorHandler) }
    val timeoffRepository by lazy { TimeoffRepository(api, errorHandler) }
    val contactRepository by lazy { ContactRepository(api, errorHandler) }
    val events by lazy { EventRepositoryImpl(api, errorHandler) }
    val launchpad by lazy { LaunchpadRepositoryImpl(api, errorHandler) }
    val tokenRepository = TokenRepository()
    val likesRepository by lazy { LikesRepository(api, appDatabase, errorHandler) }
    val widgetRepository by lazy { WidgetRepository(api) }
    val homepageRepository by lazy { HomepageRepositoryImpl(api) }
    val socialReactionsRepository = SocialReactionsRepository()
    val channelManager = ChannelManager()
    val commentDaoWrapper by lazy { CommentDaoWrapper(appDatabase.commentDao()) }
    val attachmentDaoWrapper by lazy { AttachmentDaoWrapper(appDatabase.commentDao()) }
    val commentsInteractor by lazy { CommentsInteractor(api, appDatabase.commentDao(), errorHandler) }
    val webSocketSubscriptionManager = WebSocketSubscriptionManager()
    /**
     * Built while the constructor runs, using the context's content resolver.
     */
    val fileHelper = FileHelper(context.contentResolver)
    val recipientRepository by lazy { RecipientRepository(api, errorHandler) }
    val analyticsTracker by lazy { AnalyticsTracker(mixpanelManager) }
    val errorPresenter = ErrorPresenter()
    val timelineInteractor by lazy { TimelineInteractor(appDatabase.timelineItemDao(), moshi) }
    /**
     * A separate Room database of the CoyoDatabase type, kept in memory only and built on the
     * first get() of memoryDatabase; it shares nothing with appDatabase.
     */
    private val inMemoryDatabase by lazy { Room.inMemoryDatabaseBuilder(context, CoyoDatabase::class.java).build() }
    private val contactDaoWrapper = ContactDaoWrapper()
    private val logoutUseCase = LogoutUseCase()
    private val languages = LanguageRepository()
    private val notifications = NotificationRepository()

    // The providers ViewModelFactory reads as component.x.get(), by the factory's names.
    val accountManager: Provider<AccountManager> = Provider { AccountManager.get(context) }
    val attachmentHandler: Provider<Uniqizer> = Provider { uniqizer }
    /**
     * single evaluates its argument while AppComponent is being built, so this BookmarkRepository
     * exists from construction onward and every get() returns it.
     */
    val bookmarkRepository: Provider<BookmarkRepository> = single(BookmarkRepository())
    val contentRepository: Provider<AppsRepository> = Provider { appsRepository }
    val contentResolver: Provider<ContentResolver> = Provider { context.contentResolver }
    /**
     * Looked up on each get(), and getInstance returns WebView's one cookie manager for the
     * process.
     */
    val cookieManager: Provider<CookieManager> = Provider { CookieManager.getInstance() }
    /**
     * The first get() here builds the lazy REST client if nothing has built it yet.
     */
    val coyoApi: Provider<CoyoApi> = Provider { api }
    val crashReporter: Provider<SocialReactionsRepository> = Provider { socialReactionsRepository }
    val database: Provider<CoyoDatabase> = Provider { appDatabase }
    val defaultDispatcher: Provider<CoroutineContext> = single(Dispatchers.Default)
    val featureFlags: Provider<MixpanelManager> = Provider { mixpanelManager }
    val ioDispatcher: Provider<CoroutineContext> = single(Dispatchers.IO)
    val languageRepository: Provider<LanguageRepository> = Provider { languages }
    val mediaPicker: Provider<FileHelper> = Provider { fileHelper }
    /**
     * The first get() builds the in-memory database, and later calls return the same one.
     */
    val memoryDatabase: Provider<CoyoDatabase> = Provider { inMemoryDatabase }
    val mentionParser: Provider<WebSocketSubscriptionManager> = Provider { webSocketSubscriptionManager }
    val newsReactionLoader: Provider<LikesRepository> = Provider { likesRepository }
    val notificationRepository: Provider<NotificationRepository> = Provider { notifications }
    val onboardApi: Provider<CoyoApi> = Provider { api }
    val pageRepository: Provider<WidgetRepository> = Provider { widgetRepository }
    /**
     * Wraps the same storage that every other member here uses, so passcode data is read and
     * written where the rest of the app's preferences live.
     */
    val passcodeManager: Provider<PasscodeManager> = single(PasscodeManager(storage))
    val photoRepository: Provider<PhotoRepository> = single(PhotoRepository())
    val postRepository: Provider<TimelineRepository> = Provider { timelineRepository }
    val preferencesStorage: Provider<PreferencesStorage> = single(storage)
    val pushRegistrar: Provider<PushRegistrar> = single(PushRegistrar())
    val reactionListLoader: Provider<LikesRepository> = Provider { likesRepository }
    val resources: Provider<Resources> = single(appResources)
    val sessionStore: Provider<SessionStore> = single(SessionStore())
    val shareIntentParser: Provider<ShareIntentParser> = single(ShareIntentParser())
    /**
     * RxJava's shared single-thread scheduler, which is the same instance on every get().
     */
    val singleScheduler: Provider<Scheduler> = Provider { Schedulers.single() }
    val subscriptionDao: Provider<SubscriptionDao> = single(SubscriptionDao())
    val timelineReactionLoader: Provider<LikesRepository> = Provider { likesRepository }
    val translationsRepository: Provider<TranslationsRepository> = single(translations)
    /**
     * Trampoline runs queued work on the calling thread after that thread's current task, rather
     * than on the Android main thread.
     */
    val uiScheduler: Provider<Scheduler> = Provider { Schedulers.trampoline() }
    val uploadManager: Provider<FileUploader> = single(fileUploader)
    val userDao: Provider<ContactDaoWrapper> = single(contactDaoWrapper)
    val userRepository: Provider<ViewModelErrorHandler> = single(errorHandler)

    /**
     * Returns the same featureManager on every call, and nothing new is built.
     */
    fun newErrorHandler() = featureManager

    /**
     * Every get() on the result returns exactly the object passed in, unlike Provider { x }, which
     * reads x again each time.
     */
    private fun <T> single(value: T): Provider<T> = Provider { value }

    /**
     * Sets three of the service's fields by hand, and reading mixpanelManager here builds it,
     * together with mixpanel, if neither exists yet.
     */
    fun inject(service: MediaPlaybackService) {
        service.mixpanelManager = mixpanelManager
        service.preferences = storage
        service.channelManager = channelManager
    }

    /** The accessors ViewModelFactory reads as AppComponent.x(component) and AppComponent.xProvider(component). */
    companion object {
        /**
         * Held in the companion, so these three are shared by every AppComponent instead of one
         * per component, and they are created when the companion is first initialized.
         */
        private val drafts = DraftRepository()
        private val globalSearch = GlobalSearchRepository()
        private val messageFormatting = MessageFormatter()

        /**
         * Each call wraps the context in a new ApplicationContextModule.
         */
        @JvmStatic fun applicationContextModule(c: AppComponent) = ApplicationContextModule(c.context)
        @JvmStatic fun appLockManager(c: AppComponent) = c.logoutUseCase
        @JvmStatic fun channelRepository(c: AppComponent) = c.channelRepository
        @JvmStatic fun draftRepository(@Suppress("UNUSED_PARAMETER") c: AppComponent) = drafts
        @JvmStatic fun errorHandler(c: AppComponent) = c.featureManager
        @JvmStatic fun eventRepository(c: AppComponent) = c.events
        @JvmStatic fun fileUploader(c: AppComponent) = c.attachmentDaoWrapper
        @JvmStatic fun globalSearchRepository(@Suppress("UNUSED_PARAMETER") c: AppComponent) = globalSearch
        @JvmStatic fun launchpadRepository(c: AppComponent) = c.launchpad
        @JvmStatic fun messageFormatter(@Suppress("UNUSED_PARAMETER") c: AppComponent) = messageFormatting
        @JvmStatic fun senderRepository(c: AppComponent) = c.analyticsEventRepository
        @JvmStatic fun userActionRepository(c: AppComponent) = c.contactRepository

        /**
         * Each call makes a new AppConfig and a new provider around it, so two calls give
         * different objects while one provider keeps returning the same one; the same holds for
         * every companion accessor that passes a freshly constructed object to single.
         */
        @JvmStatic fun appConfigProvider(c: AppComponent): Provider<AppConfig> = c.single(AppConfig())
        @JvmStatic fun articleReactionLoaderProvider(c: AppComponent) = c.reactionListLoader
        @JvmStatic fun articleRepositoryProvider(c: AppComponent): Provider<JitTranslationRepository> = c.single(JitTranslationRepository())
        @JvmStatic fun attachmentHandlerProvider(c: AppComponent) = c.attachmentHandler
        @JvmStatic fun authenticatorProvider(c: AppComponent): Provider<Authenticator> = c.single(Authenticator())
        @JvmStatic fun backgroundDispatcherProvider(c: AppComponent) = c.defaultDispatcher
        @JvmStatic fun badgeDaoProvider(c: AppComponent): Provider<BadgeDao> = c.single(BadgeDao())
        /**
         * Reads the domain from storage on every get(), so a changed domain shows in the next URL,
         * and formats the string resource with the domain and "/" as its two arguments.
         */
        @JvmStatic fun baseUrlProvider(c: AppComponent): Provider<String> =
            Provider { c.context.getString(R.string.base_url, c.storage.getDomain(), "/") }
        @JvmStatic fun channelCreatorProvider(c: AppComponent): Provider<ChannelCreator> = c.single(ChannelCreator())
        /**
         * Asks appDatabase for its DAO on every get(), which creates the database on the first
         * call.
         */
        @JvmStatic fun channelDaoProvider(c: AppComponent): Provider<ChannelDao> = Provider { c.appDatabase.channelDao() }
        @JvmStatic fun commentDaoProvider(c: AppComponent): Provider<FileDetailsDao> = c.single(FileDetailsDao())
        @JvmStatic fun commentReactionLoaderProvider(c: AppComponent) = c.reactionListLoader
        /**
         * Reads the lazy commentDaoWrapper on each get(), so every provider returns the same
         * wrapper.
         */
        @JvmStatic fun commentRepositoryProvider(c: AppComponent): Provider<CommentDaoWrapper> = Provider { c.commentDaoWrapper }
        @JvmStatic fun communityDaoProvider(c: AppComponent): Provider<CommunityDao> = Provider { c.appDatabase.communityDao() }
        @JvmStatic fun computationSchedulerProvider(@Suppress("UNUSED_PARAMETER") c: AppComponent): Provider<Scheduler> =
            Provider { Schedulers.computation() }
        @JvmStatic fun contentRepositoryProvider(c: AppComponent) = c.contentRepository
        @JvmStatic fun coyoApiProvider(c: AppComponent) = c.coyoApi
        @JvmStatic fun crashReporterProvider(c: AppComponent) = c.crashReporter
        @JvmStatic fun databaseProvider(c: AppComponent) = c.database
        @JvmStatic fun defaultDispatcherProvider(c: AppComponent) = c.defaultDispatcher
        @JvmStatic fun downloadManagerProvider(c: AppComponent): Provider<FileTransferManager> = c.single(FileTransferManager())
        @JvmStatic fun executorProvider(@Suppress("UNUSED_PARAMETER") c: AppComponent): Provider<Executor> =
            Provider { ArchTaskExecutor.getIOThreadExecutor() }
        @JvmStatic fun featureFlagsProvider(c: AppComponent) = c.featureFlags
        @JvmStatic fun fileReactionLoaderProvider(c: AppComponent) = c.reactionListLoader
        @JvmStatic fun ioDispatcherProvider(c: AppComponent) = c.ioDispatcher
        @JvmStatic fun ioSchedulerProvider(@Suppress("UNUSED_PARAMETER") c: AppComponent): Provider<Scheduler> = Provider { Schedulers.io() }
        /**
         * A new provider on each call, but every one of them returns the one shared moshi.
         */
        @JvmStatic fun jsonAdapterProvider(c: AppComponent): Provider<Moshi> = c.single(c.moshi)
        @JvmStatic fun languageRepositoryProvider(c: AppComponent) = c.languageRepository
        @JvmStatic fun linkResolverProvider(c: AppComponent): Provider<LinkResolver> = c.single(LinkResolver())
        /**
         * Dispatchers.Main is the main-thread dispatcher and needs the Android main looper to be
         * present.
         */
        @JvmStatic fun mainDispatcherProvider(c: AppComponent): Provider<CoroutineContext> = c.single(Dispatchers.Main)
        @JvmStatic fun mediaPickerProvider(c: AppComponent) = c.mediaPicker
        @JvmStatic fun mentionParserProvider(c: AppComponent) = c.mentionParser
        @JvmStatic fun notificationRepositoryProvider(c: AppComponent) = c.notificationRepository
        @JvmStatic fun pageRepositoryProvider(c: AppComponent) = c.pageRepository
        @JvmStatic fun postRepositoryProvider(c: AppComponent) = c.postRepository
        @JvmStatic fun preferencesStorageProvider(c: AppComponent) = c.preferencesStorage
        @JvmStatic fun reactionManagerProvider(c: AppComponent): Provider<ContactUtils> = c.single(ContactUtils())
        @JvmStatic fun resourcesProvider(c: AppComponent) = c.resources
        @JvmStatic fun termsRepositoryProvider(c: AppComponent): Provider<TermsRepository> = c.single(TermsRepository())
        @JvmStatic fun timelineDaoProvider(c: AppComponent): Provider<NewsDao> = c.single(NewsDao())
        @JvmStatic fun translationsRepositoryProvider(c: AppComponent) = c.translationsRepository
        @JvmStatic fun uiSchedulerProvider(c: AppComponent) = c.uiScheduler
        @JvmStatic fun uploadManagerProvider(c: AppComponent) = c.uploadManager
        @JvmStatic fun userDaoProvider(c: AppComponent) = c.userDao
        @JvmStatic fun userRepositoryProvider(c: AppComponent) = c.userRepository
        @JvmStatic fun userSettingsDaoProvider(c: AppComponent): Provider<UserSettingsDao> = c.single(UserSettingsDao())
        /**
         * A new provider on each call, but every one of them wraps the one tokenRepository built
         * with the component.
         */
        @JvmStatic fun widgetRepositoryProvider(c: AppComponent): Provider<TokenRepository> = c.single(c.tokenRepository)
    }
}
