package callback

import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import model.Like

/** The reactions list's edges; the view model fetches the likes when it starts. */
class ReactionsBoundaryCallback(
    @Suppress("UNUSED_PARAMETER") viewModel: ReactionsViewModel,
    @Suppress("UNUSED_PARAMETER") caseId: Int,
) : PagedList.BoundaryCallback<Like>()
