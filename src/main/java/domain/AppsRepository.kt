package domain

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.AppResponse
import errors.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** The apps of pages and communities. */
class AppsRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /** The sender's apps with that id; empty when none or when they cannot be had. */
    fun apps(appId: String, senderId: String): Flow<List<AppResponse>> = fetch { api.apps(senderId).filter { it.id == appId } }

    fun getAppsBySenderId(senderId: String): Flow<List<AppResponse>> = fetch { api.apps(senderId) }

    /** The apps of those kinds (their keys: "timeline", "wiki", ...). */
    fun getAppsByAppId(appKeys: List<String>): Flow<List<AppResponse>> = fetch { api.appsByKey(appKeys) }

    private fun fetch(block: suspend () -> List<AppResponse>): Flow<List<AppResponse>> = flow {
        emit(block())
    }.catch { error ->
        errorHandler.handle(error)
        emit(emptyList())
    }
}
