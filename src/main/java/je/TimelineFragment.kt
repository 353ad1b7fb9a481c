package je

import android.content.Intent
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import pc.BaseFragment

/** The timeline, from which new items are created. */
class TimelineFragment : BaseFragment(0), CreateTimelineItemSheet.Listener {

    /** Opens the create screen for the type. */
    override fun onCreateItemSelected(type: TimelineItemType) =
        startActivity(Intent(requireContext(), CreateTimelineItemActivity::class.java).putExtra("type", type.name))
}
