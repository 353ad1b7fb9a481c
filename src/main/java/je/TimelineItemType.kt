package je

/** What can be created from the timeline. */
enum class TimelineItemType { POST }
