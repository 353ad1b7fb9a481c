package remote

/** A destination of the server's live updates. */
data class WebSocketTopic(val destination: String)
