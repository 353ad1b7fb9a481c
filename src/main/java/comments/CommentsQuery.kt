package comments

/** What the comments screen shows: the comments of one commentable. */
data class CommentsQuery(val commentableId: String) {

    companion object {
        fun empty() = CommentsQuery("")
    }
}
