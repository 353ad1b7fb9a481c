package ag

/** A user, page or community that posts or receives. */
data class Sender(val id: String, val displayName: String?)
