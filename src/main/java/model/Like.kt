package model

/** A row of a reactions list: who liked, and when. */
data class Like(val id: String, val userName: String?, val created: Long)
