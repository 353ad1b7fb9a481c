package ag

/** A user, page or community that posts or receives; type says which ("user", "page", "community"). */
data class Sender(val id: String, val displayName: String?, val type: String? = null)
