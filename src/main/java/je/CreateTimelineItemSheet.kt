package je

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Offers the types of timeline item to create, and tells the listener the one picked. */
class CreateTimelineItemSheet : BottomSheetDialogFragment() {

    var listener: Listener? = null

    interface Listener {
        fun onCreateItemSelected(type: TimelineItemType)
    }
}
