/*
 * Turns a view model class into its position in a fixed list, then has ViewModelFactory build the
 * class from that number. The androidx saved-state base class calls create with a SavedStateHandle
 * holding the restored state or, on first creation, the arguments bundle; when arguments is null
 * that first handle starts empty. create wraps the handle in a new ViewModelComponentImpl, so no
 * two view models share one, and passes the application's component beside it. A class missing
 * from the list is built by reflection instead. The list's order is the contract with
 * ViewModelFactory: a class's position is the number ViewModelFactory receives.
 */
package app.viewmodelfactory

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.quaranix.messenger.android.CoyoApplication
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

/**
 * The screens' view-model factory: builds each view model through ViewModelFactory, with a
 * SavedStateHandle that starts from the screen's arguments.
 */
class ViewModelProviderFactory(owner: SavedStateRegistryOwner, arguments: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, arguments) {

    /**
     * indexOf gives -1 for any class not in the list, including a subclass of a listed class,
     * because Class equality is identity. For -1, getDeclaredConstructor().newInstance() needs a
     * no-argument constructor and throws if there is none or it cannot be accessed. Otherwise the
     * index goes to ViewModelFactory together with the constant 1. For example, HomeViewModel is
     * found at 27, so ViewModelFactory gets 27; get() returns the built object as T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = indexOf(modelClass).let {
        // A library's view model (androidx.biometric's prompt state) is made as the default factory makes it.
        if (it < 0) modelClass.getDeclaredConstructor().newInstance()
        else ViewModelFactory<T>(CoyoApplication.instance.component, ViewModelComponentImpl(handle), it, 1).get()
    }

    /**
     * Sorted by simple name in plain character order, where uppercase comes before lowercase. So
     * ChannelListViewModel (8) precedes ChannelViewModel (9) because L sorts before V, and
     * HomeViewModel (27) precedes HomepageViewModel (28) because V sorts before p. The 56 entries
     * run from AboutViewModel at 0 to WikiArticleViewModel at 55. Inserting a class shifts every
     * later index by one, so ViewModelFactory's numbering must shift with it.
     */
    companion object {
        /** ViewModelFactory's view models, by their index: in the order of their simple names. */
        private val viewModels = listOf(
        AboutViewModel::class.java,
        AcceptTermsViewModel::class.java,
        AllAppsViewModel::class.java,
        BiometricBlockedViewModel::class.java,
        BlogArticleDetailsViewModel::class.java,
        ChannelAttachmentsViewModel::class.java,
        ChannelDetailsViewModel::class.java,
        ChannelGroupDetailsViewModel::class.java,
        ChannelListViewModel::class.java,
        ChannelViewModel::class.java,
        CommentsViewModel::class.java,
        CommunitiesListViewModel::class.java,
        CommunityDetailsViewModel::class.java,
        CommunityInfoViewModel::class.java,
        ContactDetailsViewModel::class.java,
        ContentAppViewModel::class.java,
        CreateChannelContactsListViewModel::class.java,
        CreateGroupChannelViewModel::class.java,
        CreatePollOrKudosViewModel::class.java,
        CreateTimelineItemViewModel::class.java,
        DashboardViewModel::class.java,
        DocumentsAppViewModel::class.java,
        EventDetailViewModel::class.java,
        EventListViewModel::class.java,
        FeedsViewModel::class.java,
        FileDetailsViewModel::class.java,
        GlobalSearchViewModel::class.java,
        HomeViewModel::class.java,
        HomepageViewModel::class.java,
        LanguageViewModel::class.java,
        LaunchpadViewModel::class.java,
        ManageChannelContactsViewModel::class.java,
        ManageGroupChannelContactsListViewModel::class.java,
        MenuNavigationsViewModel::class.java,
        NewsViewModel::class.java,
        NonNativeAppsViewModel::class.java,
        NotificationsViewModel::class.java,
        OnboardingViewModel::class.java,
        PageSubscriptionDetailViewModel::class.java,
        PageSubscriptionViewModel::class.java,
        PhotoDetailsViewModel::class.java,
        ReactionsViewModel::class.java,
        ReceiveSsoCallbackViewModel::class.java,
        ReportItemViewModel::class.java,
        ReportUserViewModel::class.java,
        SavedBookmarkViewModel::class.java,
        SearchViewModel::class.java,
        SecurityViewModel::class.java,
        SettingsViewModel::class.java,
        ShareItemViewModel::class.java,
        ShareReceiverViewModel::class.java,
        TimelineDetailsViewModel::class.java,
        TimelineViewModel::class.java,
        WebLoginViewModel::class.java,
        WikiAppViewModel::class.java,
        WikiArticleViewModel::class.java,
        )

        /**
         * Scans the 56 entries linearly on each call and returns the first match. The list has no
         * duplicates, so each listed class has exactly one index.
         */
        fun indexOf(modelClass: Class<*>) = viewModels.indexOf(modelClass)
    }
}
