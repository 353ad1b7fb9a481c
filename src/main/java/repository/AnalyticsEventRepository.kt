/*
 * Sends a community visit, given by id or slug with its open and close times in milliseconds, to
 * the server on the IO dispatcher.
 */
package repository

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.send.CommunityVisit
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends the user's visits to the server's analytics. */
class AnalyticsEventRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /**
     * Suspends until the call ends; a network failure goes to the error handler, not to the
     * caller.
     */
    suspend fun trackCommunityVisit(idOrSlug: String, openedAtMillis: Long, closedAtMillis: Long) {
        withContext(Dispatchers.IO) {
            // Only IOException is caught; other exceptions, retrofit's HttpException among them,
            // reach the caller.
            try {
                api.trackCommunityVisit(CommunityVisit(idOrSlug, openedAtMillis, closedAtMillis))
            } catch (e: IOException) {
                errorHandler.handle(e)
            }
        }
    }
}
