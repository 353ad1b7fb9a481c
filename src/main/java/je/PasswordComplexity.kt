package je

import app.prefs.TimelineItemAction

/** Receives the actions chosen from a timeline item's menu. */
interface PasswordComplexity {
    fun onItemAction(timelineItem: TimelineItemAction)
}
