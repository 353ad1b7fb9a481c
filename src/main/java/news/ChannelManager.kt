package news

/** The news channels the user follows. */
class ChannelManager
