package logging

import timber.log.Timber

/** The app's informational log. */
object AppLogger {

    fun log(message: String) = Timber.i(message)
}
