package contacts

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

/** The users the app knows. */
class ContactRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /** Reports the user to the moderators; false when the server refuses or cannot be reached. */
    suspend fun report(userId: String, reason: String) =
        errorHandler.orNull { api.reportUser(userId, mapOf("reason" to reason)).isSuccessful } == true

    suspend fun getContacts(): List<ContentItem> = errorHandler.listOrEmpty { api.content("contacts") }
}
