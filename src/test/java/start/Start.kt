package start

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.Backend
import com.quaranix.messenger.android.CoyoApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The start command (README): starts stubs/backend and points the app's domain at it, then launches
 * a screen under Robolectric (an activity, or a fragment hosted in one), or starts a service; prints
 * the screen's title and visible texts, and saves a PNG of it.
 * The launcher, MainActivity, is the default screen; a screen that opens another hands over to it.
 *   mvn -q test -Dtest=Start [-Dscreen=<activity class> | -Dfragment=<class> | -Dservice=<class>]
 *       [-Dextras=key=value,key2=value2] [-Duser=name:password]
 *   (true and false are booleans, an enum constant is named with its class: je.KudosTimelineCreateType.POLL)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    private fun property(name: String) = System.getProperty(name)?.takeIf { it.isNotBlank() }

    @Test
    fun start() {
        val backend = Backend.start()
        CoyoApplication.instance.component.preferencesStorage.get().setDomain(backend.domain)
        println("Backend: https://${backend.domain}/")
        property("user")?.let { user ->
            val signedIn = runBlocking {
                CoyoApplication.instance.component.sessionRepository.login(user.substringBefore(':'), user.substringAfter(':'))
            }
            println("Signed in as ${user.substringBefore(':')}: $signedIn")
        }
        val extras = Bundle()
        property("extras").orEmpty().split(',').filter { '=' in it }.forEach {
            val (key, value) = it.substringBefore('=') to it.substringAfter('=')
            val enumType = runCatching { Class.forName(value.substringBeforeLast('.')) }.getOrNull()?.takeIf { it.isEnum }
            when {
                value == "true" || value == "false" -> extras.putBoolean(key, value.toBoolean())
                // an enum constant, named by its class: je.KudosTimelineCreateType.POLL
                enumType != null -> extras.putSerializable(key, enumType.enumConstants.single { (it as Enum<*>).name == value.substringAfterLast('.') } as java.io.Serializable)
                else -> extras.putString(key, value)
            }
        }

        property("service")?.let { service ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(service) as Class<Service>
            val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), service).putExtras(extras)
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            println("Service started: $service")
            backend.stop()
            return
        }

        var activity = property("fragment")?.let { fragment ->
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.setTheme(com.quaranix.bodenetoptiker.engage.android.R.style.AppTheme)
            val instance = host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, fragment)
            instance.arguments = extras
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, instance).commitNow()
            host.title = fragment.substringAfterLast('.')
            host
        } ?: run {
            val screen = property("screen") ?: "com.quaranix.messenger.android.feature.main.MainActivity"
            val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), screen).putExtras(extras)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(screen) as Class<Activity>
            Robolectric.buildActivity(type, intent).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A screen that opens another (the launcher does) hands over to it: the one on top is shown.
        repeat(5) {
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Give the screen's loads from the backend time to arrive.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val screen = activity.javaClass.name

        val root = activity.window.decorView
        println("Screen: $screen")
        println("Title: ${activity.title}")
        texts(root).forEach { println("  $it") }

        val png = File(System.getProperty("png", "target/screen.png"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
        backend.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
