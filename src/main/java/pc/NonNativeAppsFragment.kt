/*
 * A fragment with no layout resource (0) for the workspace's web apps, holding its view model and
 * two injected helpers.
 */
package pc

import androidx.fragment.app.viewModels
import app.links.BaseUrlResolver
import com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel
import javax.inject.Inject
import jo.LinkHandler

/** The workspace's apps that open on the web. */
class NonNativeAppsFragment : BaseFragment(0) {

    /**
     * Scoped to this fragment and built on first use through BaseFragment's factory.
     */
    val nonNativeAppsViewModel by viewModels<NonNativeAppsViewModel>()

    /**
     * Set by Injector in BaseFragment.onAttach; reading it before attach throws.
     */
    @Inject
    lateinit var appUrlResolver: BaseUrlResolver

    @Inject
    lateinit var linkOpener: LinkHandler
}
