package app.crashproxy

/** The crash reporting service, as the app's logging sees it. */
interface CrashProxy {
    fun log(message: String)
    fun recordException(t: Throwable)
}
