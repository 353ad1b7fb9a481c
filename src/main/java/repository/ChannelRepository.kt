/*
 * Keeps the chat channel list: refresh fetches the server's channels, flattens each one into a
 * stored Channel row and inserts the rows. channels() maps the stored rows back into list items,
 * so the list updates through the DAO's LiveData rather than through refresh. Group members are
 * kept in each row as JSON text, written and read by one Moshi adapter.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.SenderResponse
import com.quaranix.messenger.android.io.persistence.data.Channel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import database.ChannelDao
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ChannelItem
import model.ChannelMembers
import model.ChannelMessage
import outline.ChannelGroup
import outline.ChannelPartner
import outline.ChannelProperties
import outline.ChannelStatus
import outline.DirectChannelOutline
import outline.GroupChannelOutline
import outline.MessageCounters
import retrofit2.HttpException

/** The chat channels: the server's are stored, the list observes the store. */
class ChannelRepository(
    private val api: CoyoApi,
    private val channelDao: ChannelDao,
    moshi: Moshi,
    private val errorHandler: ErrorHandler,
) {

    /**
     * Converts a list of senders to JSON text and back, for the members column.
     */
    private val membersAdapter =
        moshi.adapter<List<SenderResponse>>(Types.newParameterizedType(List::class.java, SenderResponse::class.java))

    /** The stored channels, the latest message first. */
    fun channels(): LiveData<List<ChannelItem>> = channelDao.channels().map { channels -> channels.map(::toItem) }

    /**
     * Runs on the IO dispatcher; network and HTTP failures go to the error handler, and a failed
     * fetch inserts nothing.
     */
    suspend fun refresh() = withContext(Dispatchers.IO) {
        try {
            channelDao.insert(api.channels().map(::toEntity))
        } catch (e: IOException) {
            errorHandler.handle(e)
        } catch (e: HttpException) {
            errorHandler.handle(e)
        }
    }

    /**
     * A missing partner or last message leaves those fields null, while the online and markdown
     * flags become false.
     */
    private fun toEntity(response: ChannelResponse) = Channel().apply {
        id = response.id
        type = response.type
        name = response.name
        partnerId = response.partner?.id
        partnerName = response.partner?.displayName
        partnerAvatarUrl = response.partner?.avatarUrl
        partnerOnline = response.partner?.online == true
        members = membersAdapter.toJson(response.members)
        highlighted = response.highlighted
        status = response.status
        lastMessageText = response.lastMessage?.text
        lastMessageAuthorId = response.lastMessage?.authorId
        lastMessageCreated = response.lastMessage?.created
        lastMessageMarkdown = response.lastMessage?.markdown == true
        unreadCount = response.unreadCount
    }

    private fun toItem(channel: Channel): ChannelItem {
        // A row without message text gets EMPTY; a message without a time gets 0.
        val message = channel.lastMessageText?.let {
            ChannelMessage(it, channel.lastMessageAuthorId, channel.lastMessageCreated ?: 0L, channel.lastMessageMarkdown)
        } ?: ChannelMessage.EMPTY
        val properties = ChannelProperties(channel.highlighted)
        val status = ChannelStatus(channel.status)
        val counters = MessageCounters(channel.unreadCount)
        // Only rows of type "group" become group outlines; every other type becomes a direct
        // outline.
        val outline = if (channel.type == "group") {
            // Maps member id to display name; a null column gives an empty map, and a repeated id
            // keeps its last name.
            val members = channel.members?.let(membersAdapter::fromJson).orEmpty().associate { it.id to it.displayName }
            GroupChannelOutline(ChannelGroup(channel.name.orEmpty()), ChannelMembers(members), properties, status, message, counters)
        } else {
            // A missing partner id or name becomes an empty string.
            val partner = ChannelPartner(channel.partnerId.orEmpty(), channel.partnerName.orEmpty(), channel.partnerAvatarUrl, channel.partnerOnline)
            DirectChannelOutline(partner, properties, status, message, counters)
        }
        return ChannelItem(channel.id, outline)
    }
}
