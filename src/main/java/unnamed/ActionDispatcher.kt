/*
 * Bundles many small deferred actions into one zero-argument function object. The constructor
 * stores an untyped receiver and a case number, and each call to invoke casts the receiver to the
 * type that case expects and runs one action on it. Some cases only perform a side effect and
 * return Unit, while others build and return an object such as an adapter, a paged LiveData of
 * messages, a LiveData of channels or an inverted map. The receiver is cast without checking, so a
 * caller must pair each case number with a receiver of the matching type or the cast throws
 * ClassCastException. Every call re-runs the action, and nothing is cached between calls.
 */
package unnamed

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import bd.CommunitiesAdapter
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.feature.pagesubscription.PageSubscriptionActivity
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedActivity
import ef.ShareReceiverFragment
import gg.RefreshableDataSource
import hc.DefaultSnackBarFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import jc.ActivityCreateTimelineItemBinding
import je.CreateTimelineItemSheet
import je.TimelineFragment
import je.TimelineItemType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import le.DetailsFragment
import okhttp3.OkHttpClient
import og.SpacingItemDecoration
import pc.NonNativeAppsFragment
import td.LinkClickHandler
import app.links.EnumLookup
import app.links.RequestState
import app.links.dpToPx
import wf.toLiveData
import ye.PageSubscriptionAdapter

/**
 * caseId selects the branch in invoke. Any value outside 0 through 27 falls through to the
 * EnumLookup branch, so an unknown case number paired with any other receiver type fails with a
 * cast error.
 */
class ActionDispatcher(@JvmField val receiver: Any?, @JvmField val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseId) {
            // Sets the Compose state to true, which makes every composable reading that state
            // recompose.
            0 -> {
                (receiver as MutableState<Boolean>).value = true
                return Unit
            }
            1 -> {
                (receiver as () -> Unit)()
                return Unit
            }
            // Returns the stored client itself; the cast only checks its type.
            2 -> return receiver as OkHttpClient
            3 -> return with(receiver as NonNativeAppsFragment) {
                // Opens a link only when an app is selected; with no selection nothing happens and
                // the result is still Unit.
                nonNativeAppsViewModel.selectedApp?.let { res ->
                    linkOpener.open(appUrlResolver.resolveUrl(res))
                }
                Unit
            }
            4 -> return with(receiver as SavedBookmarkActivity) {
                // The activity is passed for six of the factory's seven parameters, so it must
                // implement every callback type the factory expects. The spacing decoration gets 4
                // dp converted to pixels, 0 and true.
                bookMarkAdapterFactory.create(
                    this,
                    this,
                    this,
                    this,
                    this,
                    SpacingItemDecoration(dpToPx(4), 0, true),
                    this
                )
            }
            5 -> return with(receiver as ChannelViewModel) {
                // The query left-joins the sender contact and the attachments. The inner UNION ALL
                // adds one extra row with a null attachment id for each message with non-empty
                // text, so a message with text and two attachments yields three rows. A message
                // with neither text nor attachments still appears once through the outer left
                // join. Rows with a null serverId sort first, then the newest message, then the
                // newest attachment.
                val messageDao = messageRepository.messageDao
                // The channel id is bound as a query argument instead of being written into the SQL text
                val query = SimpleSQLiteQuery(
                    "SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, contact.room AS contact_room, contact.haiiloPronouns AS contact_haiiloPronouns, contact.hasMessagingPermission AS contact_hasMessagingPermission ,attachment.id AS attachment_id, attachment.serverId AS attachment_serverId, attachment.channelId AS attachment_channelId, attachment.name AS attachment_name, attachment.originalMimeType AS attachment_originalMimeType, attachment.contentType AS attachment_contentType, attachment.length AS attachment_length, attachment.created AS attachment_created, attachment.modified AS attachment_modified, attachment.downloadUrl AS attachment_downloadUrl, attachment.localUri AS attachment_localUri, attachment.fileId AS attachment_fileId, attachment.storage AS attachment_storage, attachment.storageAvailable AS attachment_storageAvailable, attachment.webViewLink AS attachment_webViewLink, attachment.width AS attachment_width, attachment.height AS attachment_height, attachment.displayName AS attachment_displayName, attachment.orientation AS attachment_orientation  FROM message LEFT JOIN contact ON message.contact = contact.id\nLEFT JOIN (\n  SELECT message_attachment.* FROM message_attachment\n  UNION ALL\n  SELECT message.id, NULL FROM message WHERE (message.message IS NOT NULL AND message.message != '')\n) extended_message_attachment ON (extended_message_attachment.messageId = message.id)\nLEFT JOIN attachment ON (attachment.id = extended_message_attachment.attachmentId)\nWHERE message.channelId = :channelId ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC, attachment.created DESC "
                        .replace(":channelId", "?"),
                    arrayOf<Any?>(channelId)
                )
                // Each row from the DAO's data source is converted by toMessageItem before paging,
                // so the paged list holds message items rather than raw rows.
                val dataSourceFactory = messageDao.getMessages(query).map { toMessageItem(it) }
                // Pages hold 50 rows, with a first load of 50. The next page is requested when 25
                // rows remain before an end, and at most 150 rows are held, so about three pages
                // stay in memory before distant ones are dropped. Placeholders are off, so the
                // list size grows only as pages load.
                val config = PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setInitialLoadSizeHint(50)
                    .setPageSize(50)
                    .setPrefetchDistance(25)
                    .setMaxSize(150)
                    .build()
                // Page loads run on fetchExecutor instead of the default background executor.
                LivePagedListBuilder(dataSourceFactory, config)
                    .setFetchExecutor(fetchExecutor)
                    .build()
            }
            6 -> return with(receiver as ChannelGroupDetailsActivity) {
                // Passes the activity as the factory's only argument; case 7 does the same for the
                // single-member details screen.
                channelMembersAdapterFactory.create(this)
            }
            7 -> return with(receiver as ChannelSingleDetailsActivity) {
                channelMembersAdapterFactory.create(this)
            }
            8 -> return with(receiver as CommunitiesListActivity) {
                CommunitiesAdapter(this)
            }
            9 -> return with(receiver as Fragment) {
                // Returns an empty string when the fragment has no arguments or no senderId entry,
                // so callers never receive null.
                arguments?.getString("senderId") ?: ""
            }
            10 -> {
                with(receiver as ReportUserActivity) {
                    onBackPressed()
                }
                return Unit
            }
            11 -> return with(receiver as ReportUserViewModel) {
                // The state switches to LOADING before submitReport starts, so the UI can show
                // progress first. The launch is tied to viewModelScope, so it is cancelled when
                // the view model is cleared.
                uiState.update { it.copy(RequestState.LOADING) }
                viewModelScope.launch { submitReport() }
                Unit
            }
            12 -> return with(receiver as HomeActivity) {
                // Retries the sync and then dismisses the current snackbar, if there is one. The
                // cast requires the factory to be the default implementation.
                homeViewModel.syncHandler.retry()
                (snackBarFactory as DefaultSnackBarFactory).snackbar?.dismiss()
                Unit
            }
            13 -> return with(receiver as ChannelListViewModel) {
                // Messaging channels are included only when the user's permissions contain
                // USE_MESSAGING. After an error, the stream is resubscribed up to five times
                // before the error passes on.
                val channels = userRepository.channelListSource
                    .observeChannels(userRepository.permissions().contains("USE_MESSAGING"))
                    .retry(5)
                // timeInterval pairs each emission with the milliseconds elapsed since the
                // previous one, measured on the computation scheduler. hide keeps downstream code
                // from seeing the upstream's concrete type.
                val timed = channels.timeInterval(TimeUnit.MILLISECONDS, Schedulers.computation()).hide()
                // Copied into a local so the dispose callback captures the tracker held at build
                // time.
                val tracker = syncTracker
                // Stops the tracker when the subscription is disposed, and delivers emissions on
                // mainScheduler before the stream is converted to LiveData.
                timed.doOnDispose { tracker.stop() }
                    .observeOn(mainScheduler)
                    .toLiveData()
            }
            14 -> return with(receiver as NotificationsViewModel) {
                // Records the current wall-clock time in milliseconds as the last-seen mark.
                notificationRepository.lastSeenAt = System.currentTimeMillis()
                Unit
            }
            // The listener is cast to TimelineFragment, so the sheet must be attached to that
            // fragment or this throws. It always reports POST as the chosen type.
            15 -> return with(receiver as CreateTimelineItemSheet) {
                (listener as TimelineFragment).onCreateItemSelected(TimelineItemType.POST)
                Unit
            }
            16 -> return with((receiver as ActivityCreateTimelineItemBinding).createTimelineItemScrollView) {
                // Scrolls so that the bottom of the last child becomes visible
                val bottom = getChildAt(childCount - 1).bottom
                // The view needs at least one child. Example: with scrollY 0, height 800, a
                // last-child bottom of 1200 and paddingBottom 16, it scrolls by 16 + 1200 - 800 -
                // 0 = 416. When the content already fits, the delta is zero or negative.
                smoothScrollBy(0, paddingBottom + bottom - height - scrollY)
            }
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this may run only while it is attached.
            17 -> return with(receiver as Fragment) { requireActivity() }
            18 -> return with(receiver as DetailsFragment) {
                // Builds a new handler on every call from the fragment, its link opener, its
                // repository and the root view of its binding.
                LinkClickHandler(linkOpener, this, userRepository, binding.root)
            }
            19 -> return with((receiver as OnBoardingActivity).navigator) {
                // Starts HomeActivity from the navigator's activity with flags that clear the
                // existing task, so Back does not return to onboarding.
                val intent = Intent(activity, HomeActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = 268468224
                startActivity(intent)
                Unit
            }
            // Cases 17 and 20 to 22 share this same body.
            20 -> return with(receiver as Fragment) { requireActivity() }
            21 -> return with(receiver as Fragment) { requireActivity() }
            22 -> return with(receiver as Fragment) { requireActivity() }
            23 -> return with((receiver as ReceiveSsoCallbackActivity).navigator) {
                // Performs the same launch as case 19, here from the SSO callback activity's
                // navigator.
                val intent = Intent(activity, HomeActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = 268468224
                startActivity(intent)
                Unit
            }
            24 -> return with(receiver as PageSubscriptionActivity) {
                PageSubscriptionAdapter(this)
            }
            25 -> return with(receiver as BiometricBlockedActivity) {
                navigatorFactory.create(this)
            }
            26 -> return with((receiver as ShareReceiverFragment).binding.viewModel) {
                // A null list leaves the picture unchanged. A non-null list must hold exactly one
                // URI, so an empty list or two URIs throws IllegalStateException.
                val uris = sharedUris.value as List<*>?
                if (uris != null) {
                    if (uris.size != 1) {
                        throw IllegalStateException("There is no URI to use as profile picture")
                    }
                    // The cast allows null, so a null element is stored as is.
                    profilePictureUri.value = uris[0] as android.net.Uri?
                }
                Unit
            }
            27 -> return with(receiver as RefreshableDataSource) {
                // The tracker is reset before the invalidation callback is registered, and each
                // call wraps refreshCallback in a new InvalidatedCallback.
                tracker.reset()
                register(DataSource.InvalidatedCallback(refreshCallback))
                Unit
            }
            else -> return with(receiver as EnumLookup) {
                // Inverts the key-to-value mapping into value-to-key. When two keys share a value,
                // the later entry in iteration order wins. Example: {A=1, B=1} gives {1=B}.
                mapping.entries.associate { it.value to it.key }
            }
        }
    }
}
