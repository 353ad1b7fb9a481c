/*
 * A detail screen for one timeline item. The view model loads the item's data, and the activity
 * renders it in two parts: a details fragment picked by item type, and a comments fragment held in
 * a bottom sheet. onCreate attaches observers and click listeners to the comments fragment and
 * view model, then asks the view model for initial data. Each details result goes to
 * onDetailsLoaded, which sizes the sheet, swaps the details fragment and sets the social buttons.
 * onPause and onResume pass a read timestamp to the view model when read tracking is on.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import ag.Sender
import ag.TimelineItem
import ag.TimelineItemDetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import bg.viewBinding

import ce.CommentsEventHandler
import ce.LikeCountClickListener

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.google.android.material.bottomsheet.BottomSheetBehavior

import ee.CommentsResultHandler

import java.util.Calendar

import jc.ActivityTimelineDetailsBinding
import databinding.ViewDetailScreenToolbarBinding

import je.BiometricPromptCoroutine
import je.PasswordComplexity

import le.ActivityClickListener
import le.ActivityEventHandler
import le.DetailsFragmentHost
import le.DetailsResult
import le.EventDetailsFragment
import le.ItemDetailsObserver
import le.PageDetailsFragment
import le.PlainPostDetailsFragment
import le.PostDetailsFragment
import le.SocialClickListener
import le.StoryDetailsFragment
import le.WikiDetailsFragment

import oc.launchUrl
import oc.showCommentThread

import od.SheetCallback

import base.BaseActivity

import sc.ReplyAction

import app.links.dpToPx

import vc.LinkHandler

import vd.ClickAction

import app.prefs.TimelineItemAction

/**
 * Hosts the screen and is passed as the host object to the listener and handler classes wired up
 * in onCreate; those classes receive an integer code alongside it.
 */
class TimelineDetailsActivity :
    BaseActivity(R.layout.activity_timeline_details, 23),
    LinkHandler, PasswordComplexity, DetailsFragmentHost, BiometricPromptCoroutine
{

    // Obtained through viewModels(), so it is scoped to the activity and outlives configuration
    // changes.
    val viewModel: TimelineDetailsViewModel by viewModels()

    // Holds the last non-null details result and stays null until one arrives; setButtons in
    // onDetailsLoaded reads the social state from it.
    var currentDetails: TimelineItemDetails? = null

    val binding: ActivityTimelineDetailsBinding by viewBinding(ActivityTimelineDetailsBinding::bind)

    private val toolbarBinding: ViewDetailScreenToolbarBinding by viewBinding(ViewDetailScreenToolbarBinding::bind)

    override fun setupFragmentCallbacks() {
        super.setupFragmentCallbacks()
        (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        ).commentsCallback = ActivityEventHandler(this, 0)
    }

    fun onDetailsLoaded(result: DetailsResult) {
        // A result with null details is ignored entirely, and the previous currentDetails stays in
        // place.
        result.details?.let {
            currentDetails = it
            val timelineItem = it.item

            if (!viewModel.socialDisabled) {
                val commentingAllowed = timelineItem.permissions?.comment ?: false
                val likingAllowed = timelineItem.permissions?.like ?: false
                val isSubscribed = timelineItem.subscribed ?: false
                val commentsHidden = timelineItem.commentsHidden ?: false
                val likeCount = timelineItem.likes?.count ?: 0
                val commentCount = timelineItem.commentCount ?: 0

                // Subscribed items fall through to the second branch because && binds tighter than
                // ||: subscribed always gives height 0, unless commenting is allowed on an
                // unsubscribed item, which gives full height. With no comment, like or sharing
                // rights the height is 0; otherwise it is 88 dp.
                binding.fragmentContainer.layoutParams.height =
                    if (commentingAllowed && !isSubscribed) {
                        // comments can be written: the sheet takes the full height
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else if (!commentingAllowed && !likingAllowed && !featureFlags().isSharingEnabled() || isSubscribed) {
                        0
                    } else {
                        // only the reaction bar is shown
                        dpToPx(88)
                    }

                binding.fragmentContainer.visibility = if (commentsHidden) View.GONE else View.VISIBLE

                (supportFragmentManager
                    .findFragmentById(R.id.commentsFragment) as CommentsFragment?
                )?.apply {
                    bindTimelineItem(timelineItem)

                    with(binding.socialComponents) {
                        binding.followSourceButton.isVisible = isSubscribed
                        binding.shareButton.isVisible = !isSubscribed && featureFlags().isSharingEnabled()
                        binding.bookmarkButton.isVisible = !isSubscribed && featureFlags().isBookmarkingEnabled()
                        binding.bookmarkButton.setImageResource(
                            if (timelineItem.bookmarked) R.drawable.ic_bookmark_filled
                            else R.drawable.ic_bookmark_outlined
                        )
                        // The activity's container is named with an explicit qualifier because an
                        // inner binding in scope would otherwise resolve first.
                        setCounts(likeCount, commentCount, this@TimelineDetailsActivity.binding.fragmentContainer)
                    }
                }
            }

            // Replaces rather than adds, so each new result swaps out the previous details
            // fragment instead of stacking another.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.detailsFragmentContainer,
                    when (timelineItem.type) {
                        TimelineItemType.PAGE,
                        TimelineItemType.COMMUNITY -> PageDetailsFragment()

                        TimelineItemType.WIKI -> WikiDetailsFragment()

                        TimelineItemType.EVENT -> EventDetailsFragment()

                        // A post or praise with null content gets the plain variant; every type
                        // not listed gets PostDetailsFragment.
                        TimelineItemType.POST, TimelineItemType.PRAISE ->
                            if (timelineItem.content != null) PostDetailsFragment() else PlainPostDetailsFragment()

                        TimelineItemType.STORY_POST -> StoryDetailsFragment()

                        else -> PostDetailsFragment()
                    }
                )
                .commit()

            // Runs after the layout logic above, so for comms posts sharing is switched off even
            // if the feature flag allowed it.
            if (viewModel.isCommsPost) {
                with(supportFragmentManager
                        .findFragmentById(R.id.commentsFragment) as CommentsFragment
                ) {
                    binding.socialComponents.setShareAllowed(false)
                }
            }
            if (viewModel.socialDisabled) {
                with(supportFragmentManager
                    .findFragmentById(R.id.commentsFragment) as CommentsFragment
                ) {
                    binding.socialComponents.visibility = View.GONE
                }
            }

            viewModel.loadItemState(timelineItem)

            with(
                supportFragmentManager
                    .findFragmentById(R.id.commentsFragment) as CommentsFragment
            ) {
                // The like and comment flags use == true, so a missing social state counts as not
                // allowed.
                binding.socialComponents.setButtons(
                    currentDetails?.socialState?.canLike == true,
                    currentDetails?.socialState?.canComment == true,
                    currentDetails?.item?.likes,
                    currentDetails?.item?.commentCount ?: 0,
                    binding,
                    commentsViewModel().isPinkMode(),
                    ReplyAction(23, this, this@TimelineDetailsActivity)
                )
            }
        }
    }

    // Only community, page and event items get an observer and a load request; for other types
    // nothing happens. If the target id is null, the observer is still attached but no load is
    // requested.
    fun loadItemDetails(timelineItem: TimelineItem) {
        try {
            when (timelineItem.type) {
                TimelineItemType.COMMUNITY -> {
                    viewModel.communityDetails.observe(
                        this,
                        Observer(ItemDetailsObserver(this, timelineItem, 0))
                    )
                    timelineItem.data?.community?.target?.params?.id?.let {
                        viewModel.loadTargetDetails(it, TimelineItemType.COMMUNITY)
                    }
                }
                TimelineItemType.PAGE -> {
                    viewModel.pageDetails.observe(
                        this,
                        Observer(ItemDetailsObserver(this, timelineItem, 1))
                    )
                    timelineItem.data?.page?.target?.params?.id?.let {
                        viewModel.loadTargetDetails(it, TimelineItemType.PAGE)
                    }
                }
                TimelineItemType.EVENT -> {
                    viewModel.eventDetails.observe(
                        this,
                        Observer(ItemDetailsObserver(this, timelineItem, 2))
                    )
                    timelineItem.data?.event?.id?.let {
                        viewModel.loadTargetDetails(it, TimelineItemType.EVENT)
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Any exception from observing or loading becomes a generic message on errorEvent,
            // which the observer from showError displays.
            viewModel.errorEvent.value = getString(R.string.shared_something_went_wrong)
        }
    }

    fun showError() {
        viewModel.errorEvent.observe(
            this,
            Observer(ActivityEventHandler(this, 7))
        )
    }

    override fun onItemAction(timelineItem: TimelineItemAction) {
        // Both the item and its reactions are refreshed after an item action, so counts and state
        // come back together.
        viewModel.refreshItem(timelineItem.item)
        viewModel.refreshReactions(timelineItem.item)
    }

    override fun onBackPressed() {
        // Back first collapses a fully expanded full-height comments sheet and stays on the
        // screen; only after that does the comments fragment get onLeave and the activity close.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        when {
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
                    binding.fragmentContainer.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            else -> {
                (supportFragmentManager
                    .findFragmentById(R.id.commentsFragment) as CommentsFragment).onLeave()
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When opened for a sub-comment, the thread for mainCommentId opens before any other
        // setup; a missing id extra is passed on as null.
        if (intent.getBooleanExtra("openSubComment", false)) {
            showCommentThread(
                navigator(),
                intent.getStringExtra("mainCommentId"),
                false,
                true
            )
        }

        setSupportActionBar(toolbarBinding.toolbar)
        // The options button and the subscription toggle share ActivityClickListener and differ
        // only by the code passed with them.
        toolbarBinding.timelineOptionsButton.setOnClickListener(ActivityClickListener(this, 0))

        viewModel.actionEvent.observe(
            this,
            Observer(ActivityEventHandler(this, 5))
        )
        showError()

        val fragment = supportFragmentManager
            .findFragmentById(R.id.commentsFragment) as CommentsFragment

        // These three observers use the comments fragment as lifecycle owner, so they follow its
        // lifecycle rather than the activity's.
        viewModel.commentsResult.observe(
            fragment,
            Observer(CommentsResultHandler(2, this, fragment))
        )

        viewModel.commentsUpdate.observe(
            fragment,
            Observer(CommentsEventHandler(fragment, 5))
        )

        viewModel.commentsRefresh.observe(
            fragment,
            Observer(CommentsEventHandler(fragment, 6))
        )

        // The click listener on the whole social bar is set only when comments are enabled in
        // settings and social features are not disabled.
        if (viewModel.settings.isCommentsEnabled() && !viewModel.socialDisabled) {
            fragment.binding.socialComponents.setOnClickListener(ClickAction(17, this, fragment))
        }

        with(fragment.binding.socialComponents) {
            setOnLikeClickListener(
                SocialClickListener(this, this@TimelineDetailsActivity, fragment, 0)
            )
            setOnLikeCountListener(
                LikeCountClickListener(1, fragment, this@TimelineDetailsActivity, this)
            )
            setOnShareClickListener(
                SocialClickListener(this, this@TimelineDetailsActivity, fragment, 1)
            )
            setOnToggleSubscriptionClickListener(ActivityClickListener(this@TimelineDetailsActivity, 1))
            setOnToggleBookmarkClickListener(ClickAction(16, this@TimelineDetailsActivity, this))
        }

        BottomSheetBehavior.from(binding.fragmentContainer).addBottomSheetCallback(
            SheetCallback(2, this, fragment)
        )

        // Initial data is requested before the result, loading, subscription and bookmark
        // observers are attached below.
        viewModel.loadInitialData()

        viewModel.detailsResult.observe(
            this,
            Observer(ActivityEventHandler(this, 1))
        )

        // loadingState is nullable, so when it is null no loading observer is attached.
        viewModel.loadingState?.observe(
            this,
            Observer(ActivityEventHandler(this, 2))
        )

        viewModel.subscriptionState.observe(
            this,
            Observer(ActivityEventHandler(this, 3))
        )

        viewModel.bookmarkState.observe(
            this,
            Observer(ActivityEventHandler(this, 4))
        )

    }

    override fun onPause() {
        super.onPause()
        // The timestamp is taken on every pause but passed to the view model only when read
        // tracking is enabled.
        val readTime = Calendar.getInstance().timeInMillis
        if (viewModel.settings.store.isReadTrackingEnabled()) {
            viewModel.setReadTime(readTime)
        }
    }
    override fun onResume() {
        super.onResume()
        if (viewModel.settings.store.isReadTrackingEnabled()) {
            // Resuming resets the read time to 0, so only the moment of the latest pause is held.
            viewModel.setReadTime(0L)
        }

        viewModel.analytics.trackScreen(
            when {
                // The screen name depends only on isCommsPost; every other item is tracked as a
                // timeline post detail.
                viewModel.isCommsPost -> "Comms post detail"
                else -> "Timeline post detail"
            }
        )
    }

    override fun openUrl(url: String) {
        try {
            launchUrl(urlLauncher(), url)
        } catch (e: Exception) {
            // A URL that fails to launch is sent to the error reporter and nothing is shown to the
            // user, unlike onSenderClicked below.
            viewModel.errorReporter.report(e)
        }
    }

    override fun onSenderClicked(sender: Sender) {
        try {
            navigator().openSender(sender)
        } catch (e: Exception) {
            // Navigation failures surface through errorEvent, using the same generic message as
            // loadItemDetails.
            viewModel.errorEvent.value = getString(R.string.shared_something_went_wrong)
        }
    }
}
