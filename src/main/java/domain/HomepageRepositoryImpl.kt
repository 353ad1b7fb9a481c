package domain

import com.quaranix.messenger.android.io.api.CoyoApi
import content.HomepageRepository

/** The home pages, as the feeds screen holds them. */
class HomepageRepositoryImpl(api: CoyoApi) : HomepageRepository(api)
