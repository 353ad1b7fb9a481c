package navigation

import android.app.Activity

/** Leaves the create screen. */
class ScreenNavigator(private val activity: Activity) {
    fun close() = activity.finish()
}
