package base

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodelfactory.Injector
import app.viewmodelfactory.ViewModelProviderFactory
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

    /** Builds the screen's view models through the object graph, from the intent's extras. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProviderFactory(this, intent?.extras)

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = CoyoApplication.instance.component
        mixpanelManager = component.mixpanelManager
        Injector.inject(this, component)
        super.onCreate(savedInstanceState)
        setupFragmentCallbacks()
    }

    /** Joins the fragments of the layout, which exist once the content view is set. */
    open fun setupFragmentCallbacks() = Unit

    /** Whether the screen is meant for a signed-in user. */
    open fun requiresAuthentication() = true

    fun appSettings() = AppSettings(CoyoApplication.instance.component.preferencesStorage.get())

    fun navigator() = Navigator(this)

    fun featureFlags() = CoyoApplication.instance.component.featureManager

    /** What opens links. */
    fun urlLauncher(): Context = this

    fun linkContext() = urlLauncher()

    fun senderNavigator() = navigator()

    /** Opens the documents the screen is given. */
    fun getDocumentHandler() = DocumentHandler(this)

    fun showNoPermission(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
