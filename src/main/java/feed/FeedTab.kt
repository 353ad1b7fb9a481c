package feed

/** The tab a feed screen opens on. */
enum class FeedTab { TIMELINE, STORIES, NEWS }
