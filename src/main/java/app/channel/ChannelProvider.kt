package app.channel

import app.links.ActiveChannel

/** The process-wide channel the user has open. */
object ChannelProvider {
    private val current = ActiveChannel()

    @JvmStatic
    fun get() = current
}
