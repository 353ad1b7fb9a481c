package ce

/** The timeline a kudos or poll is posted to. */
enum class KudosFeedType { PERSONAL_TIMELINE, PENDING_TIMELINE, SENDER_TIMELINE, PAGE_TIMELINE }
