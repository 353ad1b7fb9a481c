package app.logging

import app.logtrees.Tree
import timber.log.Timber

/** Hands Timber's log lines to tree. */
class LogTree(private val tree: Tree) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        tree.log(priority, tag, message, t)
    }
}
