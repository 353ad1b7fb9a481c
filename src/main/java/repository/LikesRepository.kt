/*
 * Fetches one target's likes from the server on the IO dispatcher and maps each to a LikesEntity
 * tagged with that target's id and type. It then has the likes DAO replace what is stored for the
 * target with the new list. Network and HTTP failures go to the error handler, and the DAO is not
 * called, so the stored likes stay as they were.
 */
package repository

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.LikesEntity
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.LikeTarget
import retrofit2.HttpException

/** The likes of timeline items and comments: the server's are stored, the lists page the store. */
class LikesRepository(private val api: CoyoApi, val database: CoyoDatabase, private val errorHandler: ErrorHandler) {

    suspend fun refreshLikes(target: LikeTarget) = withContext(Dispatchers.IO) {
        try {
            val likes = api.likes(target.targetId, target.targetType).map { like ->
                LikesEntity().apply {
                    id = like.id
                    targetId = target.targetId
                    targetType = target.targetType
                    userName = like.userName
                    created = like.created
                }
            }
            // Only this target's rows are replaced; other exception types are not caught and reach
            // the caller.
            database.likesDao().replace(target.targetId, target.targetType, likes)
        } catch (e: IOException) {
            errorHandler.handle(e)
        } catch (e: HttpException) {
            errorHandler.handle(e)
        }
    }
}
