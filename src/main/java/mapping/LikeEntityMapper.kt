package mapping

import androidx.arch.core.util.Function
import com.quaranix.messenger.android.io.persistence.data.LikesEntity
import model.Like

/** A stored like as a row of the reactions list. */
class LikeEntityMapper(@Suppress("UNUSED_PARAMETER") caseId: Int) : Function<LikesEntity, Like> {

    override fun apply(input: LikesEntity) = Like(input.id, input.userName, input.created)
}
