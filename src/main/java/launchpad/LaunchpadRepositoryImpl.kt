/*
 * Fetches the launchpad links as the server's "launchpad" content; network or HTTP failures are
 * reported and give an empty list.
 */
package launchpad

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

class LaunchpadRepositoryImpl(private val api: CoyoApi, private val errorHandler: ErrorHandler) : LaunchpadRepository {

    override suspend fun getLinks(): List<ContentItem> = errorHandler.listOrEmpty { api.content("launchpad") }
}
