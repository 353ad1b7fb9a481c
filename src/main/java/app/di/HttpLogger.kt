package app.di

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

/** Hands the HTTP client's log lines to Timber. */
class HttpLogger : Logger {
    override fun log(message: String) {
        Timber.d(message)
    }
}
