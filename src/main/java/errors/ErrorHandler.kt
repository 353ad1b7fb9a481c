package errors

import timber.log.Timber

/** Reports errors the screens cannot handle themselves. */
class ErrorHandler {

    fun handle(error: Throwable) {
        Timber.e(error)
    }
}
