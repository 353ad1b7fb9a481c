package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.quaranix.messenger.android.CoyoApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import utils.MixpanelManager

/** The base of the app's screens: its layout, its analytics, and coroutines that end with it. */
open class BaseActivity(@LayoutRes layoutRes: Int = 0) : AppCompatActivity(layoutRes), CoroutineScope by MainScope() {

    /** The second number is a screen flag some screens pass; it changes nothing here. */
    constructor(@LayoutRes layoutRes: Int, @Suppress("UNUSED_PARAMETER") flags: Int) : this(layoutRes)

    lateinit var mixpanelManager: MixpanelManager

    override fun onCreate(savedInstanceState: Bundle?) {
        mixpanelManager = CoyoApplication.instance.component.mixpanelManager
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
