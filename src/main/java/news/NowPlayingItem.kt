package news

/** The kinds of news media the player plays. */
enum class NowPlayingItem(val id: String) {
    AUDIO("audio"),
    VIDEO("video"),
}
