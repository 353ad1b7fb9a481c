package app.model

/** A topic channels are grouped under; parentId is the topic it belongs to. */
class Topic(val id: String, val parentId: String?, val name: String) {
    companion object {
        @JvmField
        val DEFAULT: Lazy<Topic> = lazy { Topic("", null, "") }
    }
}

/** A channel of a topic; lastActivity in ms; flags are its settings' bits. */
class Channel(
    val id: String,
    val name: String,
    val topicId: String?,
    val description: String?,
    val lastActivity: Long,
    val muted: Boolean,
    val flags: Int,
) {
    companion object {
        @JvmField
        val DEFAULT: Lazy<Channel> = lazy { Channel("", "", null, null, 0L, false, 0) }
    }
}

data class TopicChannel(val topic: Topic, val channel: Channel)

/** A label of a post: its id and the text shown. */
data class Label(val id: String, val text: String)

/** How far a user read: the newest read item's time here and elsewhere. */
data class ReadMarker(val readAt: Long, val readAtExternal: Long, val userId: String) {
    companion object
}
