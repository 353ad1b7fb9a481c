/*
 * Adds multi-selection to the channel list: when the feature manager allows selecting or managing
 * channels, onViewCreated wires a selection tracker, touch and mouse handlers and a reset
 * coordinator onto the channel RecyclerView. The adapter and the ChannelFeatureHandler are built
 * lazily by ChannelLazyInitializer, so setup and back handling share one instance of each. The
 * tracker reports changes to its observers, including the feature handler, and is handed to the
 * adapter last so rows can show selection. A back press clears a non-empty selection and consumes
 * the event.
 */
package app.channel

import android.os.Bundle
import android.view.GestureDetector
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import builders.BuilderCallback

import callbacks.IndexedCallback

import checks.Assertions

import dates.DayRenderer

import handlers.DefaultHandler

import markdown.MarkdownRenderer

import messages.MessageRenderer

import selection.AdapterChangeObserver
import selection.BandHost
import selection.BandSelectionHelper
import selection.DragSelectionHelper
import selection.GestureListener
import selection.InterceptBlocker
import selection.MouseSelectionHandler
import selection.PointerEventHandler
import selection.ResetCoordinator
import selection.Resettable
import selection.ScrollHelper
import selection.SelectionBuilder
import selection.SelectionTrackerImpl
import selection.TouchListenerRouter
import selection.TouchSelectionHandler
import selection.ViewDelegate

import viewcallbacks.ViewCallback

import javax.inject.Inject

class ChannelsFragment : BaseChannelsFragment() {

    @Inject lateinit var dateDayRendererWithTime: DayRenderer

    @Inject lateinit var channelPreviewMessageRenderer: MessageRenderer

    @Inject lateinit var markwon: MarkdownRenderer

    /**
     * Each delegate is created once, on first read; reading the feature handler also creates the
     * adapter it wraps.
     */
    val adapterDelegate: Lazy<Any> = lazy(ChannelLazyInitializer(this, 0))

    val featureHandlerDelegate: Lazy<Any> = lazy(ChannelLazyInitializer(this, 1))

    companion object {

        const val STATE_NONE = 0

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection tracking is only set up when one of the selection features is enabled.
        val features = viewModel.featureManager
        // Without either feature, the adapter keeps a null selectionState and no row is drawn as
        // selected.
        if (features.canSelectChannels() || features.canManageChannels()) {
            val adapter = channelAdapter()
            val recyclerView = binding.channelsFragmentRecyclerView
            val recyclerBinder = ChannelRecyclerBinder(binding.channelsFragmentRecyclerView)
            val recyclerHolder = ChannelRecyclerHolder(binding.channelsFragmentRecyclerView)
            // The builder supplies the key provider, predicate, storage strategy, details lookup
            // and handlers that the rest of this block reads.
            val builder = SelectionBuilder(recyclerView, recyclerBinder, recyclerHolder, DefaultHandler(0))

            val keyProvider = builder.keyProvider
            val selectionPredicate = builder.selectionPredicate
            val selectionId = builder.selectionId
            val storageStrategy = builder.storageStrategy
            val tracker = SelectionTrackerImpl(selectionId, keyProvider, selectionPredicate, storageStrategy)

            val trackedView = builder.recyclerView
            val viewCallback = ViewCallback(trackedView, 6)
            val trackedAdapter = builder.adapter
            AdapterChangeObserver(viewCallback, tracker, keyProvider, trackedAdapter)
            // Registering the tracker's observer on the adapter lets the tracker react to changes
            // in the list data.
            trackedAdapter.registerAdapterDataObserver(tracker.adapterObserver)

            val scrollHelper = ScrollHelper(ViewDelegate(trackedView, 1))
            val gestureListener = GestureListener()
            val detector = GestureDetector(builder.context, gestureListener)
            val dragHelper = DragSelectionHelper(
                tracker, builder.selectionPredicate, ViewDelegate(trackedView, 0), scrollHelper, builder.detailsLookup
            )

            val touchRouter = TouchListenerRouter()
            val gestureRouter = TouchListenerRouter(detector)
            val blockingRouter = TouchListenerRouter()
            val interceptBlocker = InterceptBlocker()
            val blockerRouter = TouchListenerRouter(interceptBlocker)
            blockingRouter.register(1, blockerRouter)
            @Suppress("UNCHECKED_CAST")
            val touchListeners = RecyclerView::class.java.getDeclaredField("mOnItemTouchListeners").apply { isAccessible = true }.get(trackedView) as MutableList<RecyclerView.OnItemTouchListener>
            touchListeners.add(touchRouter)
            touchListeners.add(gestureRouter)
            touchListeners.add(blockingRouter)

            val resetCoordinator = ResetCoordinator()
            val resetObserver = resetCoordinator.selectionObserver
            // The reset observer must exist before it is added to the tracker's observers, so it
            // is checked first.
            Assertions.checkState(resetObserver != null)
            val observers = tracker.observers
            observers.add(resetObserver)
            touchRouter.register(0, resetCoordinator.resetTouchListener)
            // Each component that holds selection or gesture state is added to the coordinator, so
            // that one reset clears all of them together.
            resetCoordinator.addResetHandler(tracker)
            resetCoordinator.addResetHandler(builder.detailsLookup.resetHandler as Resettable)
            resetCoordinator.addResetHandler(dragHelper)
            resetCoordinator.addResetHandler(gestureRouter)
            resetCoordinator.addResetHandler(touchRouter)
            resetCoordinator.addResetHandler(blockingRouter)
            resetCoordinator.addResetHandler(interceptBlocker)
            resetCoordinator.addResetHandler(blockerRouter)

            // Missing drag, context-click and long-press handlers default to DefaultHandler(0), so
            // the handlers built below are never given null for these.
            builder.dragHandler = builder.dragHandler ?: DefaultHandler(0)
            builder.contextClickHandler = builder.contextClickHandler ?: DefaultHandler(0)
            builder.longPressHandler = builder.longPressHandler ?: DefaultHandler(0)

            val touchHandler = TouchSelectionHandler(
                tracker,
                builder.keyProvider,
                builder.focusDelegate,
                builder.selectionPredicate,
                IndexedCallback(dragHelper, 21),
                builder.dragHandler,
                builder.contextClickHandler,
                builder.activationHandler,
                BuilderCallback(builder, 16),
                IndexedCallback(interceptBlocker, 22)
            )
            val toolHandlers = gestureListener.toolHandlers
            // Each pointer tool type gets the touch selection handler for gestures and has the
            // drag helper registered in the touch router under that type.
            for (toolType in builder.pointerToolTypes) {
                toolHandlers.set(toolType, touchHandler)
                touchRouter.register(toolType, dragHelper)
            }

            val mouseHandler = MouseSelectionHandler(
                tracker,
                builder.keyProvider,
                builder.focusDelegate,
                builder.longPressHandler,
                builder.contextClickHandler,
                builder.activationHandler
            )
            for (toolType in builder.mouseToolTypes) {
                toolHandlers.set(toolType, mouseHandler)
            }

            val bandHelper: BandSelectionHelper?
            if (keyProvider.scope == 0) {
                val bandKeyProvider = builder.keyProvider
                val bandConfig = builder.bandConfig
                val activationHandler = builder.activationHandler
                val bandLookup = builder.detailsLookup
                val bandHost = BandHost(trackedView, builder.bandOverlay, bandKeyProvider, selectionPredicate)
                bandHelper = BandSelectionHelper(
                    bandHost, scrollHelper, bandKeyProvider, tracker, bandConfig, activationHandler, bandLookup
                )
                resetCoordinator.addResetHandler(bandHelper)
            } else {
                bandHelper = null
            }
            touchRouter.register(3, PointerEventHandler(builder.focusDelegate, builder.dragHandler, bandHelper))

            val featureHandler = featureHandlerDelegate.value as ChannelFeatureHandler
            Assertions.checkState(featureHandler != null)
            // As an observer, the feature handler follows selection changes. The tracker reaches
            // the adapter only at the end, so holders created from then on get it.
            observers.add(featureHandler)
            adapter.selectionState = tracker
        }

    }

    override fun handleBackPress(): Boolean {
        // Reading featureHandlerDelegate.value creates the handler and the adapter if they do not
        // exist yet. A positive selectedCount is cleared and the press consumed; a count of 0
        // returns false and leaves the press to the caller.
        return if ((featureHandlerDelegate.value as ChannelFeatureHandler).selectedCount > 0) {
            (featureHandlerDelegate.value as ChannelFeatureHandler).clearSelection()
            true
        } else {
            false
        }
    }

    override fun channelAdapter(): ChannelAdapter {
        // The cast returns the lazily built adapter, which the initializer creates on the first
        // call.
        return adapterDelegate.value as ChannelAdapter
    }

}
