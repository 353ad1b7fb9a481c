package repository

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The widgets of pages and the home page, kept after the first fetch of each slot. */
class WidgetRepository(private val api: CoyoApi) {

    private val cache = ConcurrentHashMap<List<String>, List<WidgetResponse>>()

    /** The widgets in a slot of a parent; fetched again only when forced. */
    fun getWidgets(parentId: String, slot: String, parentType: String, forceRefresh: Boolean): Flow<List<WidgetResponse>> = flow {
        val key = listOf(parentId, slot, parentType)
        val cached = cache[key]
        emit(
            if (cached != null && !forceRefresh) cached else api.widgets(parentId, parentType, slot).also { cache[key] = it }
        )
    }
}
