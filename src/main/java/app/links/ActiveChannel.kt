package app.links

/** The chat channel the user has open, by id. */
class ActiveChannel {
    var channel: String? = null
}
