/*
 * Builds either a worker factory or a view model on each call of get, choosing the class from two
 * integers fixed at construction: kind selects the family and index selects the entry within it.
 * Dependencies come from two places. component supplies application-wide objects, through static
 * AppComponent accessor functions or through provider properties. module must be a
 * ViewModelComponentImpl for any index that reads module-scoped repositories or the saved state.
 * Nothing is cached here: every call runs a constructor again and calls get on every provider it
 * reads, so whether two results share a dependency is up to those providers. An index outside the
 * listed range throws AssertionError carrying that index.
 */
package app.viewmodelfactory

import android.webkit.WebStorage
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider

import com.quaranix.messenger.android.feature.apps.AllAppsViewModel
import com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel
import com.quaranix.messenger.android.feature.apps.content.ContentAppViewModel
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkViewModel
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel
import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsViewModel
import com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel
import com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel
import com.quaranix.messenger.android.feature.communities.CommunityInfoViewModel
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel
import com.quaranix.messenger.android.feature.events.EventDetailViewModel
import com.quaranix.messenger.android.feature.events.EventListViewModel
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel
import com.quaranix.messenger.android.feature.home.HomeViewModel
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutViewModel
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.feature.pagesubscription.PageSubscriptionViewModel
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.PageSubscriptionDetailViewModel
import com.quaranix.messenger.android.feature.photo.PhotoDetailsViewModel
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.feature.settings.LanguageViewModel
import com.quaranix.messenger.android.feature.settings.SettingsViewModel
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedViewModel
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel
import com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel

import di.DispatcherModule
import security.PasscodeValidator

/**
 * Holds the four values that get reads on every call. component and module are exposed as plain
 * JVM fields with no getters. index and kind are read-only, so one instance always builds the same
 * class, and building a different class needs a new ViewModelFactory.
 */
class ViewModelFactory<T>(
    @JvmField val component: AppComponent,
    @JvmField val module: ViewModelComponent,
    @JvmField val index: Int,
    @JvmField val kind: Int
) : Provider<T> {

    /**
     * Returns a freshly constructed object on every call, never a stored one. The outer when
     * compares kind only with 0, so kinds 1, 7 or -3 all reach the view model table. index is then
     * matched exactly, and any unmatched value, negative ones included, ends in
     * AssertionError(index). For example, kind 2 with index 31 yields a
     * ManageChannelContactsViewModel, while kind 0 with index 31 throws AssertionError(31).
     */
    override fun `get`(): T {
        // kind 0 hands out the factories built on this provider, any other kind builds view models
        return when (kind) {
            // Valid indices here run from 0 to 13, which is fourteen factories. None of these
            // branches reads component or module itself. Each receives this provider, so the
            // factory carries the same component, module, index and kind that this instance holds.
            0 -> when (index) {
                // T is erased, so as T performs no runtime check at this point. If a caller
                // declared a type other than the built one, the ClassCastException appears where
                // the caller first uses the value, not inside get.
                0 -> MessageSyncWorkerFactory(this) as T
                1 -> ChannelSyncWorkerFactory(this) as T
                2 -> ContactSyncWorkerFactory(this) as T
                3 -> AttachmentUploadWorkerFactory(this) as T
                4 -> AttachmentDownloadWorkerFactory(this) as T
                5 -> PushTokenWorkerFactory(this) as T
                6 -> ReadReceiptWorkerFactory(this) as T
                7 -> SendMessageWorkerFactory(this) as T
                8 -> CleanupWorkerFactory(this) as T
                9 -> LogoutWorkerFactory(this) as T
                10 -> NotificationWorkerFactory(this) as T
                11 -> TranslationsSyncWorkerFactory(this) as T
                12 -> SessionRefreshWorkerFactory(this) as T
                // Index 13 is the last factory entry; 14 and above fall through to the
                // AssertionError below.
                13 -> TimelineSyncWorkerFactory(this) as T
                else -> throw AssertionError(index)
            }
            else -> when (index) {
                // Index 0 needs no module-scoped value, so module is never cast and any
                // ViewModelComponent works here. errorHandler is taken straight from AppComponent
                // without a get call. The four provider lookups after it run in argument order,
                // left to right.
                0 -> AboutViewModel(
                    AppComponent.errorHandler(component),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.appConfigProvider(component).get(),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // Index 1 also leaves module untouched. All seven of its dependencies are provider
                // lookups, and each one is fetched again by get on every build of this index.
                1 -> AcceptTermsViewModel(
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.computationSchedulerProvider(component).get(),
                    AppComponent.authenticatorProvider(component).get(),
                    AppComponent.coyoApiProvider(component).get(),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.termsRepositoryProvider(component).get(),
                    AppComponent.resourcesProvider(component).get()
                ) as T

                // run lets the module cast be stored once as a local. The block's value, the new
                // view model, is what the trailing as T then casts.
                2 -> run {
                    // The cast is made once and reused for every module-scoped argument below. It
                    // throws ClassCastException when module is any other ViewModelComponent, so this
                    // index only works while module is a ViewModelComponentImpl.
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Of the three arguments, only the dispatcher comes from component. The apps
                    // repository and the saved state are both read from the single
                    // viewModelComponent reference cast above.
                    AllAppsViewModel(
                        AppComponent.ioDispatcherProvider(component).get(),
                        ViewModelComponentImpl.appsRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The cast is written inline as the last argument, so the translations provider is
                // consulted first. If module is not a ViewModelComponentImpl, that lookup has
                // already happened by the time ClassCastException is thrown.
                3 -> BiometricBlockedViewModel(
                    AppComponent.translationsRepositoryProvider(component).get(),
                    ViewModelComponentImpl.savedStateHandleOf(module as ViewModelComponentImpl)
                ) as T

                // The cast runs first inside run. A module of the wrong type therefore fails
                // before any of the twenty-one dependencies below is looked up.
                4 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Six of the twenty-one arguments come from the module: the news, apps,
                    // timeline, wiki article and community repositories, plus the saved state. The
                    // rest come from component. senderRepository and errorHandler are read without
                    // a provider get, so they are whatever those AppComponent calls return.
                    BlogArticleDetailsViewModel(
                        ViewModelComponentImpl.newsRepositoryOf(viewModelComponent),
                        AppComponent.senderRepository(component),
                        ViewModelComponentImpl.appsRepositoryOf(viewModelComponent),
                        AppComponent.errorHandler(component),
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.userDaoProvider(component).get(),
                        AppComponent.preferencesStorageProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.articleReactionLoaderProvider(component).get(),
                        ViewModelComponentImpl.timelineRepositoryOf(viewModelComponent),
                        AppComponent.timelineDaoProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.wikiArticleRepositoryOf(viewModelComponent),
                        AppComponent.contentRepositoryProvider(component).get(),
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.pageRepositoryProvider(component).get(),
                        AppComponent.articleRepositoryProvider(component).get(),
                        AppComponent.crashReporterProvider(component).get(),
                        AppComponent.linkResolverProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // Because the cast comes first in run, a wrong module type fails here before the
                // translations provider is consulted.
                5 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Two of the three arguments, the attachments repository and the saved state,
                    // come from the module, so this index needs a ViewModelComponentImpl.
                    ChannelAttachmentsViewModel(
                        ViewModelComponentImpl.attachmentsRepositoryOf(viewModelComponent),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // Indices 6 and 7 pass the same eight dependencies in the same order and differ
                // only in the class built. The module cast sits in the last argument, so seven
                // component lookups run before a wrong module type is detected.
                6 -> ChannelDetailsViewModel(
                    AppComponent.uiSchedulerProvider(component).get(),
                    AppComponent.channelRepository(component),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.channelDaoProvider(component).get(),
                    AppComponent.userSettingsDaoProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get(),
                    ViewModelComponentImpl.savedStateHandleOf(module as ViewModelComponentImpl)
                ) as T

                // Same argument list as index 6. Editing the dependencies of one branch leaves the
                // other unchanged, so a change meant for both has to be made twice.
                7 -> ChannelGroupDetailsViewModel(
                    AppComponent.uiSchedulerProvider(component).get(),
                    AppComponent.channelRepository(component),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.channelDaoProvider(component).get(),
                    AppComponent.userSettingsDaoProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get(),
                    ViewModelComponentImpl.savedStateHandleOf(module as ViewModelComponentImpl)
                ) as T

                // Index 8 reads twelve dependencies, all from component, and never casts module.
                // It receives uiScheduler and ioScheduler together with an executor and
                // defaultDispatcher, each fetched in the listed order on every build.
                8 -> ChannelListViewModel(
                    AppComponent.uiSchedulerProvider(component).get(),
                    AppComponent.channelRepository(component),
                    AppComponent.userDaoProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.channelDaoProvider(component).get(),
                    AppComponent.databaseProvider(component).get(),
                    AppComponent.errorHandler(component),
                    AppComponent.ioSchedulerProvider(component).get(),
                    AppComponent.executorProvider(component).get(),
                    AppComponent.defaultDispatcherProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // run keeps the cast in one local, so the message repository and the saved state
                // are read from the same module reference.
                9 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Twenty-two arguments; only the message repository and the saved state come
                    // from the module. fileUploader, draftRepository, messageFormatter,
                    // userActionRepository, errorHandler and channelRepository come from
                    // AppComponent calls with no get. Every other argument goes through a
                    // provider.
                    ChannelViewModel(
                        AppComponent.baseUrlProvider(component).get(),
                        AppComponent.preferencesStorageProvider(component).get(),
                        AppComponent.uiSchedulerProvider(component).get(),
                        AppComponent.ioSchedulerProvider(component).get(),
                        AppComponent.executorProvider(component).get(),
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.attachmentHandlerProvider(component).get(),
                        AppComponent.uploadManagerProvider(component).get(),
                        AppComponent.downloadManagerProvider(component).get(),
                        AppComponent.fileUploader(component),
                        ViewModelComponentImpl.messageRepositoryOf(viewModelComponent),
                        AppComponent.reactionManagerProvider(component).get(),
                        AppComponent.draftRepository(component),
                        AppComponent.messageFormatter(component),
                        AppComponent.userActionRepository(component),
                        AppComponent.defaultDispatcherProvider(component).get(),
                        AppComponent.errorHandler(component),
                        AppComponent.channelRepository(component),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.mediaPickerProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The cast happens before any lookup, as in the other run blocks. Three of the
                // twenty-five arguments depend on it.
                10 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // CommentsViewModel gets no saved state handle. Of its twenty-five arguments,
                    // the module supplies only the timeline, wiki app and wiki article
                    // repositories. The comment, post, article and timeline data sources all come
                    // from component.
                    CommentsViewModel(
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.attachmentHandlerProvider(component).get(),
                        AppComponent.uploadManagerProvider(component).get(),
                        AppComponent.downloadManagerProvider(component).get(),
                        AppComponent.reactionManagerProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.mainDispatcherProvider(component).get(),
                        AppComponent.mentionParserProvider(component).get(),
                        AppComponent.errorHandler(component),
                        AppComponent.preferencesStorageProvider(component).get(),
                        ViewModelComponentImpl.timelineRepositoryOf(viewModelComponent),
                        AppComponent.commentReactionLoaderProvider(component).get(),
                        AppComponent.userActionRepository(component),
                        AppComponent.fileUploader(component),
                        AppComponent.commentRepositoryProvider(component).get(),
                        AppComponent.postRepositoryProvider(component).get(),
                        AppComponent.timelineDaoProvider(component).get(),
                        ViewModelComponentImpl.wikiAppRepositoryOf(viewModelComponent),
                        AppComponent.commentDaoProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.wikiArticleRepositoryOf(viewModelComponent),
                        AppComponent.mediaPickerProvider(component).get(),
                        AppComponent.articleRepositoryProvider(component).get(),
                        AppComponent.crashReporterProvider(component).get()
                    )
                } as T

                // Cast first, so a wrong module type fails before any of the five dependencies is
                // fetched.
                11 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Both a community repository from the module and a community DAO from
                    // component are passed. The saved state is the last argument.
                    CommunitiesListViewModel(
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.communityDaoProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The module supplies two of the eight arguments, the community repository and the
                // saved state.
                12 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The error handler and sender repository are direct AppComponent results with
                    // no get; the other component values go through providers.
                    CommunityDetailsViewModel(
                        AppComponent.errorHandler(component),
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        AppComponent.senderRepository(component),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // Cast first, before the dispatcher provider is consulted.
                13 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Here the saved state is the third argument, not the last. Argument positions
                    // follow each constructor, not any convention shared across this table.
                    CommunityInfoViewModel(
                        AppComponent.ioDispatcherProvider(component).get(),
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent),
                        AppComponent.translationsRepositoryProvider(component).get()
                    )
                } as T

                // The module is used for four of the eighteen arguments, so it is cast once up
                // front.
                14 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module provides the contact, user profile and auth repositories and the
                    // saved state. The remaining fourteen values, including both schedulers and
                    // both dispatchers, come from component in the listed order.
                    ContactDetailsViewModel(
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.channelRepository(component),
                        AppComponent.uiSchedulerProvider(component).get(),
                        AppComponent.computationSchedulerProvider(component).get(),
                        AppComponent.defaultDispatcherProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.userActionRepository(component),
                        AppComponent.reactionManagerProvider(component).get(),
                        AppComponent.preferencesStorageProvider(component).get(),
                        ViewModelComponentImpl.contactRepositoryOf(viewModelComponent),
                        AppComponent.errorHandler(component),
                        ViewModelComponentImpl.userProfileRepositoryOf(viewModelComponent),
                        AppComponent.jsonAdapterProvider(component).get(),
                        ViewModelComponentImpl.authRepositoryOf(viewModelComponent),
                        AppComponent.languageRepositoryProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The cast sits in the last argument, after five component lookups.
                15 -> ContentAppViewModel(
                    AppComponent.pageRepositoryProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.contentRepositoryProvider(component).get(),
                    AppComponent.ioDispatcherProvider(component).get(),
                    ViewModelComponentImpl.savedStateHandleOf(module as ViewModelComponentImpl)
                ) as T

                // Index 16 uses no module value. Its five arguments, including the channel
                // repository fetched with no get, all come from component.
                16 -> CreateChannelContactsListViewModel(
                    AppComponent.uiSchedulerProvider(component).get(),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.channelRepository(component),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.featureFlagsProvider(component).get()
                ) as T

                // Cast first; two of the eight arguments depend on it.
                17 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // groupChannelRepositoryOf is the only module repository read here.
                    // backgroundDispatcherProvider and channelCreatorProvider are read only in
                    // this branch of the table.
                    CreateGroupChannelViewModel(
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.channelRepository(component),
                        AppComponent.channelCreatorProvider(component).get(),
                        AppComponent.backgroundDispatcherProvider(component).get(),
                        ViewModelComponentImpl.groupChannelRepositoryOf(viewModelComponent),
                        AppComponent.preferencesStorageProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The single cast feeds five of the fifteen arguments.
                18 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The saved state is the first argument here. The module also supplies the
                    // post creator and the apps, community and timeline item repositories; the
                    // upload, attachment and media values come from component.
                    CreatePollOrKudosViewModel(
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent),
                        ViewModelComponentImpl.postCreatorOf(viewModelComponent),
                        AppComponent.userActionRepository(component),
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.preferencesStorageProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.fileUploader(component),
                        AppComponent.attachmentHandlerProvider(component).get(),
                        AppComponent.uploadManagerProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.mediaPickerProvider(component).get(),
                        ViewModelComponentImpl.appsRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.timelineItemRepositoryOf(viewModelComponent),
                        AppComponent.featureFlagsProvider(component).get()
                    )
                } as T

                // Cast first; three module values follow from it.
                19 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the timeline item repository, the timeline sender
                    // repository and the saved state. The other eight arguments come from
                    // component.
                    CreateTimelineItemViewModel(
                        ViewModelComponentImpl.timelineItemRepositoryOf(viewModelComponent),
                        AppComponent.userRepositoryProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.uploadManagerProvider(component).get(),
                        AppComponent.fileUploader(component),
                        AppComponent.attachmentHandlerProvider(component).get(),
                        ViewModelComponentImpl.timelineSenderRepositoryOf(viewModelComponent),
                        AppComponent.featureFlagsProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent),
                        AppComponent.mediaPickerProvider(component).get()
                    )
                } as T

                // The cast is needed even though no saved state is passed, because five
                // repositories come from the module.
                20 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the community, apps, news, widget settings and dashboard
                    // repositories. eventRepository and launchpadRepository are direct
                    // AppComponent results with no get. The widget repository from component and
                    // the widget settings repository from the module are separate arguments.
                    DashboardViewModel(
                        ViewModelComponentImpl.communityRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.appsRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.newsRepositoryOf(viewModelComponent),
                        AppComponent.eventRepository(component),
                        AppComponent.errorHandler(component),
                        AppComponent.userActionRepository(component),
                        AppComponent.preferencesStorageProvider(component).get(),
                        ViewModelComponentImpl.widgetSettingsRepositoryOf(viewModelComponent),
                        AppComponent.featureFlagsProvider(component).get(),
                        AppComponent.launchpadRepository(component),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.widgetRepositoryProvider(component).get(),
                        ViewModelComponentImpl.dashboardRepositoryOf(viewModelComponent),
                        AppComponent.resourcesProvider(component).get()
                    )
                } as T

                // Cast first, before any of the four dependencies is fetched.
                21 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The documents repository and the saved state come from the module; the
                    // dispatcher and translations come from component.
                    DocumentsAppViewModel(
                        ViewModelComponentImpl.documentsRepositoryOf(viewModelComponent),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The cast is the last of five arguments. eventRepository is taken from
                // AppComponent without a get.
                22 -> EventDetailViewModel(
                    AppComponent.eventRepository(component),
                    AppComponent.errorHandler(component),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get(),
                    ViewModelComponentImpl.savedStateHandleOf(module as ViewModelComponentImpl)
                ) as T

                // Index 23 never touches module and shares eventRepository with index 22; both
                // take it from AppComponent without a get.
                23 -> EventListViewModel(
                    AppComponent.ioDispatcherProvider(component).get(),
                    AppComponent.eventRepository(component),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // Cast first; two of the seven arguments depend on it.
                24 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The feed repository and the saved state come from the module. This view
                    // model receives defaultDispatcher rather than ioDispatcher.
                    FeedsViewModel(
                        AppComponent.errorHandler(component),
                        AppComponent.defaultDispatcherProvider(component).get(),
                        ViewModelComponentImpl.feedRepositoryOf(viewModelComponent),
                        AppComponent.contentRepositoryProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.featureFlagsProvider(component).get(),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The cast is in the first argument, so a wrong module type fails before any
                // component lookup. Among the inline casts in this table, this is the only one
                // placed first.
                25 -> FileDetailsViewModel(
                    ViewModelComponentImpl.fileRepositoryOf(module as ViewModelComponentImpl),
                    AppComponent.fileReactionLoaderProvider(component).get(),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.errorHandler(component),
                    AppComponent.crashReporterProvider(component).get()
                ) as T

                // No module access. globalSearchRepository comes from AppComponent with no get;
                // the other two arguments are provider lookups.
                26 -> GlobalSearchViewModel(
                    AppComponent.translationsRepositoryProvider(component).get(),
                    AppComponent.globalSearchRepository(component),
                    AppComponent.featureFlagsProvider(component).get()
                ) as T

                // The module cast is the eighth of thirteen arguments, so seven component lookups
                // run before it. The home repository is the only module-scoped value here.
                27 -> HomeViewModel(
                    AppComponent.uiSchedulerProvider(component).get(),
                    AppComponent.ioDispatcherProvider(component).get(),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    AppComponent.errorHandler(component),
                    AppComponent.userSettingsDaoProvider(component).get(),
                    AppComponent.userDaoProvider(component).get(),
                    ViewModelComponentImpl.homeRepositoryOf(module as ViewModelComponentImpl),
                    AppComponent.notificationRepositoryProvider(component).get(),
                    AppComponent.appConfigProvider(component).get(),
                    AppComponent.badgeDaoProvider(component).get(),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // Cast first; the feed repository and the saved state use it.
                28 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The page repository comes from component and the feed repository from the
                    // module. The sender repository is a direct AppComponent result.
                    HomepageViewModel(
                        AppComponent.pageRepositoryProvider(component).get(),
                        AppComponent.ioDispatcherProvider(component).get(),
                        AppComponent.translationsRepositoryProvider(component).get(),
                        AppComponent.errorHandler(component),
                        AppComponent.senderRepository(component),
                        ViewModelComponentImpl.feedRepositoryOf(viewModelComponent),
                        ViewModelComponentImpl.savedStateHandleOf(viewModelComponent)
                    )
                } as T

                // The first argument is derived from component's application context module
                // through provideContext, not read from a provider, and it is computed again on
                // each call.
                29 -> LanguageViewModel(
                    ApplicationContextModule_ProvideContextFactory.provideContext(AppComponent.applicationContextModule(component)),
                    AppComponent.ioDispatcherProvider(component).get(),
                    AppComponent.preferencesStorageProvider(component).get(),
                    ViewModelComponentImpl.languageSettingsRepositoryOf(module as ViewModelComponentImpl),
                    AppComponent.userRepositoryProvider(component).get(),
                    AppComponent.languageRepositoryProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // From this branch on, many dependencies are read through component properties
                // such as ioDispatcher instead of AppComponent accessor functions, with get called
                // on each. launchpadRepository is still fetched through AppComponent with no get.
                // module is not used.
                30 -> LaunchpadViewModel(
                    component.ioDispatcher.get(),
                    AppComponent.launchpadRepository(component),
                    component.preferencesStorage.get(),
                    AppComponent.featureFlagsProvider(component).get(),
                    AppComponent.translationsRepositoryProvider(component).get()
                ) as T

                // Three arguments, none from module. The channel repository comes from
                // AppComponent and the other two from component properties.
                31 -> ManageChannelContactsViewModel(
                    AppComponent.channelRepository(component),
                    component.userRepository.get(),
                    component.translationsRepository.get()
                ) as T

                // Only two arguments, both from component. Their order, user repository then
                // channel repository, is the reverse of index 31.
                32 -> ManageGroupChannelContactsListViewModel(
                    component.userRepository.get(),
                    AppComponent.channelRepository(component)
                ) as T

                // No module access. newErrorHandler is a method called once per build in the fifth
                // position. The other six dependencies appear, in the same relative order, in
                // index 48, which adds featureFlags instead.
                33 -> MenuNavigationsViewModel(
                    component.userDao.get(),
                    component.preferencesStorage.get(),
                    component.uiScheduler.get(),
                    AppComponent.appLockManager(component),
                    component.newErrorHandler(),
                    component.ioDispatcher.get(),
                    component.translationsRepository.get()
                ) as T

                // Cast first; three of the seven arguments read from it.
                34 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Module values are read in two styles here: newsRepositoryOf through a static
                    // function, and appsRepository and savedStateHandle directly on the instance.
                    // Both styles use the same cast reference.
                    NewsViewModel(
                        ViewModelComponentImpl.newsRepositoryOf(viewModelComponent),
                        viewModelComponent.appsRepository(),
                        component.userRepository.get(),
                        component.ioDispatcher.get(),
                        component.newsReactionLoader.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // The cast is written in parentheses so that savedStateHandle is read from the
                // cast value. It is the last of two arguments, after the translations lookup.
                35 -> NonNativeAppsViewModel(
                    component.translationsRepository.get(),
                    (module as ViewModelComponentImpl).savedStateHandle
                ) as T

                // The news repository from the module is the sixth of seven arguments, so five
                // component lookups precede the cast.
                36 -> NotificationsViewModel(
                    component.notificationRepository.get(),
                    component.preferencesStorage.get(),
                    AppComponent.userActionRepository(component),
                    component.ioDispatcher.get(),
                    component.languageRepository.get(),
                    ViewModelComponentImpl.newsRepositoryOf(module as ViewModelComponentImpl),
                    component.translationsRepository.get()
                ) as T

                // The first five dependencies are read into locals before WebStorage is touched.
                // The rest are read while the constructor's arguments are evaluated left to right,
                // so the lookups from sessionStore onward happen after checkNotNullFromProvides.
                // Inlining the locals or reordering them changes when each provider is consulted.
                37 -> run {
                    // Casting first means a module of the wrong type fails before WebStorage is
                    // obtained and before any provider is reached.
                    val viewModelComponent = module as ViewModelComponentImpl
                    // These locals hold constructor arguments one to five in constructor order, so
                    // their lookups run in the same order among themselves as they would inline.
                    val preferencesStorage = component.preferencesStorage.get()
                    // Both the onboarding and auth repositories are module-scoped and come from
                    // the cast reference above.
                    val onboardingRepository = ViewModelComponentImpl.onboardingRepositoryOf(viewModelComponent)
                    val authRepository = ViewModelComponentImpl.authRepositoryOf(viewModelComponent)
                    val coyoApi = component.coyoApi.get()
                    val uiScheduler = component.uiScheduler.get()
                    // Obtained from the platform's static WebStorage accessor rather than from
                    // component or module, and passed as the sixth constructor argument.
                    val webStorage: WebStorage = WebStorage.getInstance()
                    // checkNotNullFromProvides receives the same WebStorage reference that the view
                    // model is built with, and it runs before the constructor on every build of index 37. Moving
                    // the call below the constructor, or dropping the local, would change that
                    // order.
                    Preconditions.checkNotNullFromProvides(webStorage)
                    // The seventeen arguments are passed in the constructor's order. webStorage is
                    // the instance already handed to checkNotNullFromProvides, not a second lookup.
                    OnboardingViewModel(
                        preferencesStorage,
                        onboardingRepository,
                        authRepository,
                        coyoApi,
                        uiScheduler,
                        webStorage,
                        component.sessionStore.get(),
                        component.userRepository.get(),
                        component.memoryDatabase.get(),
                        component.database.get(),
                        component.defaultDispatcher.get(),
                        component.pushRegistrar.get(),
                        component.accountManager.get(),
                        component.newErrorHandler(),
                        component.translationsRepository.get(),
                        component.crashReporter.get(),
                        DispatcherModule.provideDispatcher()
                    )
                } as T

                // Cast first; the module supplies three of the ten arguments.
                38 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the apps repository, the news repository and the saved
                    // state. The sender repository comes from AppComponent with no get, and
                    // newErrorHandler is called once during this build.
                    PageSubscriptionDetailViewModel(
                        component.uiScheduler.get(),
                        component.userRepository.get(),
                        viewModelComponent.appsRepository(),
                        ViewModelComponentImpl.newsRepositoryOf(viewModelComponent),
                        AppComponent.senderRepository(component),
                        component.defaultDispatcher.get(),
                        component.newErrorHandler(),
                        component.featureFlags.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // The cast feeds the first and last of four arguments.
                39 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The apps repository and the saved state come from the module; the
                    // subscription DAO and translations come from component.
                    PageSubscriptionViewModel(
                        viewModelComponent.appsRepository(),
                        component.subscriptionDao.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // Three component values; module is not used.
                40 -> PhotoDetailsViewModel(
                    component.photoRepository.get(),
                    component.ioDispatcher.get(),
                    component.translationsRepository.get()
                ) as T

                // The cast is the last of five arguments and is used only for the saved state.
                41 -> ReactionsViewModel(
                    component.ioDispatcher.get(),
                    component.reactionListLoader.get(),
                    component.newErrorHandler(),
                    component.translationsRepository.get(),
                    (module as ViewModelComponentImpl).savedStateHandle
                ) as T

                // No module access. The dispatcher comes from DispatcherModule.provideDispatcher
                // directly, as in indices 37 and 53, not through component.
                42 -> ReceiveSsoCallbackViewModel(
                    component.preferencesStorage.get(),
                    component.onboardApi.get(),
                    component.coyoApi.get(),
                    component.userRepository.get(),
                    component.accountManager.get(),
                    component.sessionStore.get(),
                    component.pushRegistrar.get(),
                    component.translationsRepository.get(),
                    component.crashReporter.get(),
                    DispatcherModule.provideDispatcher()
                ) as T

                // Cast first; it feeds the timeline item repository, the timeline repository and
                // the saved state.
                43 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The timeline item repository is read through a static function and the
                    // timeline repository through an instance method on the same module reference.
                    ReportItemViewModel(
                        ViewModelComponentImpl.timelineItemRepositoryOf(viewModelComponent),
                        component.ioDispatcher.get(),
                        viewModelComponent.timelineRepository(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // Three component values. userActionRepository comes from AppComponent with no
                // get; module is not used.
                44 -> ReportUserViewModel(
                    AppComponent.userActionRepository(component),
                    component.translationsRepository.get(),
                    component.preferencesStorage.get()
                ) as T

                // Five component values, with no module access. userActionRepository is a direct
                // AppComponent result.
                45 -> SavedBookmarkViewModel(
                    component.bookmarkRepository.get(),
                    component.translationsRepository.get(),
                    AppComponent.userActionRepository(component),
                    component.featureFlags.get(),
                    component.ioDispatcher.get()
                ) as T

                // Cast first; the search repository and the saved state depend on it.
                46 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The dispatcher is the first argument; the module-scoped search repository is
                    // second.
                    SearchViewModel(
                        component.ioDispatcher.get(),
                        ViewModelComponentImpl.searchRepositoryOf(viewModelComponent),
                        component.userRepository.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // PasscodeValidator is constructed here on every build, not looked up, so each
                // SecurityViewModel receives its own instance. appLockManager comes from
                // AppComponent without a get, and module is not used.
                47 -> SecurityViewModel(
                    component.preferencesStorage.get(),
                    PasscodeValidator(),
                    AppComponent.appLockManager(component),
                    component.passcodeManager.get(),
                    component.userRepository.get(),
                    component.translationsRepository.get()
                ) as T

                // Seven component values with no module access. It shares its first six
                // dependencies, in the same order, with index 33's list once newErrorHandler is
                // left out.
                48 -> SettingsViewModel(
                    component.userDao.get(),
                    component.preferencesStorage.get(),
                    component.uiScheduler.get(),
                    AppComponent.appLockManager(component),
                    component.ioDispatcher.get(),
                    component.translationsRepository.get(),
                    component.featureFlags.get()
                ) as T

                // Cast first; three of the eleven arguments are module values.
                49 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the post creator, the share target repository and the
                    // saved state, which is the sixth argument. The file uploader, attachment
                    // handler, upload manager and media picker come from component.
                    ShareItemViewModel(
                        component.ioDispatcher.get(),
                        component.preferencesStorage.get(),
                        ViewModelComponentImpl.postCreatorOf(viewModelComponent),
                        ViewModelComponentImpl.shareTargetRepositoryOf(viewModelComponent),
                        AppComponent.userActionRepository(component),
                        viewModelComponent.savedStateHandle,
                        AppComponent.fileUploader(component),
                        component.attachmentHandler.get(),
                        component.uploadManager.get(),
                        component.translationsRepository.get(),
                        component.mediaPicker.get()
                    )
                } as T

                // No module access. shareIntentParser and contentResolver are read only in this
                // branch of the table, and fileUploader is the only argument fetched without a
                // get.
                50 -> ShareReceiverViewModel(
                    AppComponent.fileUploader(component),
                    component.defaultDispatcher.get(),
                    component.uploadManager.get(),
                    component.attachmentHandler.get(),
                    component.shareIntentParser.get(),
                    component.contentResolver.get()
                ) as T

                // Cast first; four of the seventeen arguments use it.
                51 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the timeline item, timeline and widget settings
                    // repositories and the saved state. newErrorHandler is called once per build,
                    // and the timeline reaction loader is the same provider that indices 52 and 55
                    // read.
                    TimelineDetailsViewModel(
                        ViewModelComponentImpl.timelineItemRepositoryOf(viewModelComponent),
                        component.preferencesStorage.get(),
                        component.userRepository.get(),
                        component.ioDispatcher.get(),
                        component.newErrorHandler(),
                        viewModelComponent.timelineRepository(),
                        component.timelineReactionLoader.get(),
                        AppComponent.userActionRepository(component),
                        AppComponent.senderRepository(component),
                        component.postRepository.get(),
                        component.featureFlags.get(),
                        component.mentionParser.get(),
                        ViewModelComponentImpl.widgetSettingsRepositoryOf(viewModelComponent),
                        component.crashReporter.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle,
                        component.resources.get()
                    )
                } as T

                // Cast first; the timeline item repository and the saved state come from the
                // module.
                52 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // Sixteen arguments. Many match index 51, but the order differs and the
                    // timeline and widget settings repositories are absent. The language
                    // repository appears here and not in index 51.
                    TimelineViewModel(
                        ViewModelComponentImpl.timelineItemRepositoryOf(viewModelComponent),
                        component.newErrorHandler(),
                        component.userRepository.get(),
                        AppComponent.userActionRepository(component),
                        AppComponent.senderRepository(component),
                        component.postRepository.get(),
                        component.preferencesStorage.get(),
                        component.ioDispatcher.get(),
                        component.timelineReactionLoader.get(),
                        component.mentionParser.get(),
                        component.languageRepository.get(),
                        component.resources.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle,
                        component.featureFlags.get(),
                        component.crashReporter.get()
                    )
                } as T

                // The module cast is the sixth of thirteen arguments, used for the auth
                // repository. singleScheduler and cookieManager are read only in this branch. The
                // dispatcher comes directly from DispatcherModule.
                53 -> WebLoginViewModel(
                    component.preferencesStorage.get(),
                    component.uiScheduler.get(),
                    component.singleScheduler.get(),
                    component.coyoApi.get(),
                    component.onboardApi.get(),
                    ViewModelComponentImpl.authRepositoryOf(module as ViewModelComponentImpl),
                    component.pushRegistrar.get(),
                    component.sessionStore.get(),
                    component.accountManager.get(),
                    component.userRepository.get(),
                    component.cookieManager.get(),
                    component.crashReporter.get(),
                    DispatcherModule.provideDispatcher()
                ) as T

                // Cast first; the two wiki repositories and the saved state come from it.
                54 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // wikiAppRepositoryOf is a static accessor, while wikiArticleRepository and
                    // savedStateHandle are read on the instance, all from the same cast reference.
                    WikiAppViewModel(
                        ViewModelComponentImpl.wikiAppRepositoryOf(viewModelComponent),
                        viewModelComponent.wikiArticleRepository(),
                        component.ioDispatcher.get(),
                        component.translationsRepository.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                // Cast first; five of the sixteen arguments depend on it.
                55 -> run {
                    val viewModelComponent = module as ViewModelComponentImpl
                    // The module supplies the wiki app, wiki article, apps and community
                    // repositories and the saved state. The content and page repositories, the
                    // timeline reaction loader and the error handler come from component, and the
                    // sender repository is a direct AppComponent result. This is the last valid
                    // index; 56 and above reach the AssertionError.
                    WikiArticleViewModel(
                        component.preferencesStorage.get(),
                        ViewModelComponentImpl.wikiAppRepositoryOf(viewModelComponent),
                        viewModelComponent.wikiArticleRepository(),
                        component.contentRepository.get(),
                        component.timelineReactionLoader.get(),
                        viewModelComponent.appsRepository(),
                        viewModelComponent.communityRepository(),
                        AppComponent.senderRepository(component),
                        component.ioDispatcher.get(),
                        component.newErrorHandler(),
                        component.userRepository.get(),
                        component.featureFlags.get(),
                        component.translationsRepository.get(),
                        component.pageRepository.get(),
                        component.crashReporter.get(),
                        viewModelComponent.savedStateHandle
                    )
                } as T

                else -> throw AssertionError(index)
            }
        }
    }
}
