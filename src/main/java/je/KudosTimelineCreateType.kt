package je

/** What the create screen makes. */
enum class KudosTimelineCreateType { KUDOS, POLL }
