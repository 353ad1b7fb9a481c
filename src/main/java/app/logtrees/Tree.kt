package app.logtrees

/** Where the app's log lines go. */
interface Tree {
    fun log(priority: Int, tag: String?, message: String, t: Throwable?)
}
