package wf

import ag.Sender
import com.quaranix.messenger.android.io.api.CoyoApi
import errors.ErrorHandler

/** The colleagues kudos can go to. */
class RecipientRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /** One page (of 20, from 0) of the colleagues whose name holds the term. */
    suspend fun search(term: String, page: Int): List<Sender> = errorHandler.listOrEmpty { api.users(term, page, 20) }
}
