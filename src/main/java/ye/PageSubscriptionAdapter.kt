package ye

import app.search.SearchAdapter
import com.quaranix.messenger.android.feature.pagesubscription.PageSubscriptionActivity

/** The names of the pages a screen lists. */
class PageSubscriptionAdapter(@Suppress("UNUSED_PARAMETER") activity: PageSubscriptionActivity) : SearchAdapter()
