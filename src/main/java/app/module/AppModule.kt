/*
 * Supplies app-wide objects through factory methods on the companion object, marked @JvmStatic so
 * Java code can call them as static methods of AppModule. Most build a new object on each call,
 * provideMixpanel reuses a cached client, and a few hand back something the Context already holds.
 * Providers feed each other through their parameters: default SharedPreferences and Resources,
 * with Moshi, become the PreferencesStorage that ServiceStarter, FileRepository and SyncScheduler
 * take, and MimeTypeGuesser and Uniqizer go into FileUploader, which SyncScheduler also takes.
 * Several read process-wide state directly: the channel provider, the application singleton,
 * FirebaseApp and the Mixpanel client's static maps.
 */
package app.module

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.util.Log
import app.analytics.MixpanelClient
import app.analytics.MixpanelConfig
import app.analyticslog.MixpanelLog
import app.auth.AuthenticatorType
import app.biometric.BiometricPromptCoroutine
import app.channel.ChannelProvider
import app.context.ContextHolder
import app.coroutines.CoroutineDispatchers
import app.crashlogging.CrashLogger
import app.crashproxy.CrashProxy
import app.crashreporting.CrashReporter
import app.di.ApplicationModule
import app.files.FileRepository
import app.images.ImageCompressorOptions
import app.inject.Module
import app.io.IoUtils
import app.links.ActiveChannel
import app.links.ImageCompressor
import app.links.SyncScheduler
import app.links.TimeTracker
import utils.Uniqizer
import app.logging.LogTree
import app.logtrees.Tree
import app.network.ConnectivityInfo
import app.network.NetworkStatus
import app.prefs.PreferencesStorage
import remote.FileUploader
import app.sync.MimeTypeGuesser
import app.sync.ModelSyncer
import app.timetracking.TimeTrackingRepository
import app.viewmodelfactory.MediaPlaybackServiceStarter
import app.viewmodelfactory.ServiceStarter
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import java.io.File

/**
 * Holds no instance state; every provider lives in the companion and needs no AppModule instance.
 */
abstract class AppModule : Module {
    companion object {
        @JvmStatic
        fun provideContext(contextHolder: ContextHolder) = contextHolder.context

        @JvmStatic
        fun provideActiveChannel(module: ApplicationModule): ActiveChannel {
            return ActiveChannel().apply {
                // Copies whichever channel the channel provider holds at the moment of this call;
                // nothing here updates it afterwards.
                channel = ChannelProvider.get().channel
            }
        }

        /**
         * Arguments reach the constructor by position, so their order must match SyncScheduler's
         * parameter list; module is not passed on.
         */
        @JvmStatic
        fun provideSyncScheduler(
            module: ApplicationModule,
            serviceStarter: ServiceStarter,
            scheduler: BiometricPromptCoroutine,
            activeChannel: ActiveChannel,
            modelSyncer: ModelSyncer,
            fileUploader: FileUploader,
            sharedPrefsStorage: PreferencesStorage,
            timeTrackingRepository: TimeTrackingRepository,
            uniqueable: Uniqizer,
            mediaPlaybackServiceStarter: MediaPlaybackServiceStarter
        ) = SyncScheduler(
            serviceStarter,
            scheduler,
            activeChannel,
            modelSyncer,
            fileUploader,
            sharedPrefsStorage,
            timeTrackingRepository,
            uniqueable,
            mediaPlaybackServiceStarter
        )

        /**
         * Returns the cache directory as a path string, not a File.
         */
        @JvmStatic
        fun provideCacheDir(module: ApplicationModule, context: Context) = context.cacheDir.path

        @JvmStatic
        fun provideImageCompressor(module: ApplicationModule, context: Context) =
            ImageCompressor(ImageCompressorOptions().apply {
                setMaxWidth(612)
                setMaxHeight(816)
                setFormat(Bitmap.CompressFormat.JPEG)
                setQuality(80)
                // Compressed images are written to an images subfolder of the app cache directory.
                setOutputDir(context.cacheDir.path + File.separator + "images")
                setMaxWidth(1600)
                setMaxHeight(1600)
                setQuality(75)
            })

        @JvmStatic
        fun provideIoUtils(module: ApplicationModule) = IoUtils()

        @JvmStatic
        fun provideServiceStarter(
            module: ApplicationModule,
            context: Context,
            sharePrefsStorage: PreferencesStorage
        ): ServiceStarter = ServiceStarter(context, sharePrefsStorage)

        @JvmStatic
        fun provideMediaPlaybackServiceStarter(module: ApplicationModule, context: Context) =
            MediaPlaybackServiceStarter(context)

        @JvmStatic
        fun provideMimeTypeGuesser(module: ApplicationModule): MimeTypeGuesser {
            return MimeTypeGuesser()
        }

        /**
         * Returns one client per application context, creating it on first use, then turns off IP
         * geolocation and adds a JSON Accept header on every call.
         */
        @JvmStatic
        fun provideMixpanel(module: ApplicationModule, applicationContext: Context): MixpanelClient {
            val instanceMap = MixpanelClient.instanceMap
            // Reuses the client cached for this context, or creates one when the INTERNET permission is granted
            val mixpanel: MixpanelClient? = synchronized(instanceMap) {
                // Keys the cache by the application context, so calls made with different Activity
                // or Service contexts of one app share one client.
                val appContext = applicationContext.applicationContext
                // The referral preferences are loaded once per process and handed to every client
                // created afterwards.
                if (MixpanelClient.referrerPrefs == null) {
                    MixpanelClient.referrerPrefs = MixpanelClient.prefsLoader.loadPreferences(
                        applicationContext,
                        "com.mixpanel.android.mpmetrics.ReferralInfo",
                        null
                    )
                }
                // Clients are grouped under one fixed token string, then per context; the inner
                // map is created the first time that token is seen.
                var instances = instanceMap["Haiilo-Android"]
                if (instances == null) {
                    instances = HashMap()
                    instanceMap["Haiilo-Android"] = instances
                }
                var instance = instances[appContext]
                if (instance == null) {
                    val packageManager = appContext.packageManager
                    val packageName = appContext.packageName
                    // Without a package manager or package name the permission cannot be checked,
                    // so only a warning is logged and instance stays null.
                    if (packageManager != null && packageName != null) {
                        // A missing INTERNET permission also leaves instance null; a client is
                        // created and cached only after this check passes.
                        if (packageManager.checkPermission("android.permission.INTERNET", packageName) != PackageManager.PERMISSION_GRANTED) {
                            MixpanelLog.warn(
                                "MixpanelAPI.ConfigurationChecker",
                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!"
                            )
                            if (MixpanelLog.shouldLog(Log.INFO)) {
                                Log.i(
                                    "MixpanelAPI.ConfigurationChecker",
                                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />"
                                )
                            }
                        } else {
                            instance = MixpanelClient(appContext, MixpanelClient.referrerPrefs)
                            MixpanelClient.registerAppLinksListeners(applicationContext, instance)
                            instances[appContext] = instance
                        }
                    } else {
                        MixpanelLog.warn(
                            "MixpanelAPI.ConfigurationChecker",
                            "Can't check configuration when using a Context with null packageManager or packageName"
                        )
                    }
                }
                // Runs on every call, including when a cached client is returned.
                MixpanelClient.checkIntentForInboundAppLink(applicationContext)
                instance
            }
            // If no client was created above, the !! throws NullPointerException, so callers never
            // receive null from this provider.
            val config = mixpanel!!.config
            // These settings run outside the lock on each call, against the shared cached client.
            config.useIpAddressForGeolocation = false
            // Each endpoint URL is passed through withIpTrackingParam with false, alongside the
            // flag above.
            config.eventsEndpoint = MixpanelConfig.withIpTrackingParam(config.eventsEndpoint, false)
            config.peopleEndpoint = MixpanelConfig.withIpTrackingParam(config.peopleEndpoint, false)
            config.groupsEndpoint = MixpanelConfig.withIpTrackingParam(config.groupsEndpoint, false)
            mixpanel.addHeader("Accept", "application/json")
            return mixpanel
        }

        @JvmStatic
        fun provideFileRepository(
            module: ApplicationModule,
            context: Context,
            ioUtils: IoUtils,
            sharedPrefsStorage: PreferencesStorage,
            database: CoyoDatabase,
            coroutineCtx: CoroutineDispatchers
        ) = FileRepository(
            context = context,
            ioUtils = ioUtils,
            database = database,
            fileSharedPreferences = sharedPrefsStorage,
            coroutineDispatchers = coroutineCtx
        )

        @JvmStatic
        fun provideFileUploader(
            module: ApplicationModule,
            context: Context,
            uniqueable: Uniqizer,
            mimeTypeGuesser: MimeTypeGuesser
        ): FileUploader = FileUploader(
            context.contentResolver,
            CoyoApplication.instance,
            uniqueable,
            mimeTypeGuesser
        )

        @JvmStatic
        fun provideTimeTracker(module: ApplicationModule): TimeTracker {
            return TimeTracker()
        }

        @JvmStatic
        fun provideNetworkStatus(module: ApplicationModule, context: Context) =
            NetworkStatus(ConnectivityInfo(context))

        /**
         * FirebaseApp.getInstance() throws IllegalStateException if the default Firebase app is
         * not initialized; if it is but has no Crashlytics component, get returns null and a
         * NullPointerException with a message is thrown here.
         */
        @JvmStatic
        fun provideCrashReporter(module: AuthenticatorType): CrashReporter = CrashReporter(
            FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        )

        @JvmStatic
        fun provideResources(module: ApplicationModule, context: Context) = context.resources

        /**
         * Wraps the preferences from provideDefaultSharedPreferences together with Resources and
         * Moshi into the one storage object other providers take.
         */
        @JvmStatic
        fun provideSharedPrefsStorage(
            module: ApplicationModule,
            sharedPreferences: SharedPreferences,
            resources: Resources,
            moshi: Moshi
        ): PreferencesStorage =
            PreferencesStorage(sharedPreferences, resources, moshi)

        @JvmStatic
        fun provideDefaultSharedPreferences(module: ApplicationModule, context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        @JvmStatic
        fun provideCrashLogger(module: AuthenticatorType, crashProxy: CrashProxy): CrashLogger {
            return CrashLogger(crashProxy)
        }

        @JvmStatic
        fun provideLogTree(module: AuthenticatorType, tree: Tree): LogTree {
            return LogTree(tree)
        }
    }
}
