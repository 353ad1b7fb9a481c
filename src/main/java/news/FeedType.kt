package news

/** Whose feed a feed screen shows. */
enum class FeedType { PERSONAL_TIMELINE, PAGE, WORKSPACE, USER_PROFILE, APP, NOTIFICATIONS }
