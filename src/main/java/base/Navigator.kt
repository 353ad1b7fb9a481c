package base

import android.app.Activity
import android.content.Intent

/** Opens screens from a screen. */
class Navigator(val activity: Activity) {

    val context get() = activity

    fun navigate(intent: Intent) = activity.startActivity(intent)
}
