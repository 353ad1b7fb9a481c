package contacts

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

/** The users the app knows. */
class ContactRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    suspend fun getContacts(): List<ContentItem> = errorHandler.listOrEmpty { api.content("contacts") }
}
