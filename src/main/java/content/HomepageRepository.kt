package content

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.HomepageResponse

/** The home pages of the user's instance. */
open class HomepageRepository(private val api: CoyoApi) {

    /** The home page of that id, or the instance's default one when the id is null. */
    suspend fun getHomepage(id: String?): HomepageResponse = api.homepage(id ?: "default")
}
