package launchpad

import com.quaranix.messenger.android.io.model.receive.ContentItem

/** The links of the launchpad. */
interface LaunchpadRepository {

    suspend fun getLinks(): List<ContentItem>
}
