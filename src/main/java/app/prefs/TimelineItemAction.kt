package app.prefs

import ag.TimelineItem

/** An action chosen from a timeline item's menu. */
class TimelineItemAction(val item: TimelineItem)
