package app.crashlogging

import android.util.Log
import app.crashproxy.CrashProxy
import app.logtrees.Tree

/** Sends warnings and errors, and the exceptions they carry, to crash reporting. */
class CrashLogger(private val crashProxy: CrashProxy) : Tree {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        crashProxy.log(if (tag == null) message else "$tag: $message")
        if (t != null) crashProxy.recordException(t)
    }
}
