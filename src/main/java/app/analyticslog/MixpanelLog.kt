package app.analyticslog

import android.util.Log

/** The analytics client's own log: warnings and above. */
object MixpanelLog {

    @JvmStatic
    fun shouldLog(priority: Int) = priority >= Log.WARN

    @JvmStatic
    fun warn(tag: String, message: String) {
        if (shouldLog(Log.WARN)) Log.w(tag, message)
    }
}
