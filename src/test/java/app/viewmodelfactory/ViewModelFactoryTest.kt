/*
 * Checks ViewModelFactory, which builds one object from the application component, a view model
 * component, an index and a kind flag. Flag 1 gives a view model and flag 0 gives a worker
 * factory. The first test walks every valid index and checks that the first index past the end
 * fails with that index as the message. The second shows an activity's viewModels delegate getting
 * its view model from this factory, with the intent extras as arguments. A stub backend is signed
 * in for each test and stopped after it.
 */
package app.viewmodelfactory

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateHandle
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel
import dagger.hilt.android.components.ViewModelComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component

    @After
    fun stop() = backend.stop()

    @Test
    fun everyViewModelAndWorkerFactoryIsBuiltFromTheAppsComponent() {
        // The saved state holds a senderId entry for the view models that read one.
        val module = ViewModelComponentImpl(SavedStateHandle(mapOf("senderId" to "engineering")))
        // Indices 0 to 55 are view models. indexOf maps each built class back to the index that
        // made it, and a second get returns a new instance.
        for (index in 0..55) {
            val built = ViewModelFactory<Any>(component, module, index, 1).get()
            assertEquals(index, ViewModelProviderFactory.indexOf(built.javaClass))
            assertNotSame(built, ViewModelFactory<Any>(component, module, index, 1).get())
        }
        for (index in 0..13) {
            val factory = ViewModelFactory<Any>(component, module, index, 0).get()
            assertTrue(factory.javaClass.simpleName.endsWith("WorkerFactory"))
        }
        // One past the last index, for either kind, fails with an AssertionError whose message is
        // that index.
        assertEquals("56", assertThrows(AssertionError::class.java) { ViewModelFactory<Any>(component, module, 56, 1).get() }.message)
        assertEquals("14", assertThrows(AssertionError::class.java) { ViewModelFactory<Any>(component, module, 14, 0).get() }.message)

        // A different view model component still works for index 0, but index 2 casts it and
        // throws ClassCastException.
        val otherModule = object : ViewModelComponent {}
        ViewModelFactory<Any>(component, otherModule, 0, 1).get()
        assertThrows(ClassCastException::class.java) { ViewModelFactory<Any>(component, otherModule, 2, 1).get() }
    }

    @Test
    fun aScreensViewModelComesFromTheFactoryWithItsExtras() {
        val intent = Intent(component.context, EnforceAppUpdateActivity::class.java).putExtra("communityIdOrSlug", "engineering")
        // Only create is run, which is enough for the viewModels delegate to build the view model
        // with the intent extras.
        val activity = Robolectric.buildActivity(EnforceAppUpdateActivity::class.java, intent).create().get()
        val viewModel by activity.viewModels<CommunityDetailsViewModel>()
        assertEquals("engineering", viewModel.communityIdOrSlug)
        // The activity's injected analytics manager is the same instance the application component
        // holds.
        assertTrue(activity.mixpanelManager === component.mixpanelManager)
    }
}
