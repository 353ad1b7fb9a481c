package errors

import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/** Reports errors the screens cannot handle themselves. */
open class ErrorHandler {

    fun handle(error: Throwable) {
        Timber.e(error)
    }

    /** Reports an error the user is not told of. */
    fun report(error: Throwable) = handle(error)

    /** What the server returns; null, with the error reported, when it cannot be had. */
    suspend fun <T> orNull(fetch: suspend () -> T): T? = try {
        fetch()
    } catch (e: IOException) {
        handle(e)
        null
    } catch (e: HttpException) {
        handle(e)
        null
    }

    /** The list the server returns; empty, with the error reported, when it cannot be had. */
    suspend fun <T> listOrEmpty(fetch: suspend () -> List<T>): List<T> = try {
        fetch()
    } catch (e: IOException) {
        handle(e)
        emptyList()
    } catch (e: HttpException) {
        handle(e)
        emptyList()
    }
}
