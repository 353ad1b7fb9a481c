package le

import ag.TimelineItemDetails

/** A load of the details screen's item; no details when it could not be had. */
class DetailsResult(val details: TimelineItemDetails?)

/** The screen that hosts a timeline item's details fragment. */
interface DetailsFragmentHost
