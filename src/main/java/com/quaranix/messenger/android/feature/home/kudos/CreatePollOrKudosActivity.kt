/*
 * Hosts the poll-or-kudos creation screen. onCreate hands the activity to a Compose screen, which
 * calls back into it through the KudosActionListener methods for opening links and choosing a
 * sender. Those callbacks report failures through the shared CreatePollOrKudosViewModel, either to
 * its error handler or by showing its no-permission subtitle.
 */
package com.quaranix.messenger.android.feature.home.kudos

import ag.Sender
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import app.viewmodelfactory.PermissionChecker
import repository.TranslationsRepository
import javax.inject.Inject
import je.BiometricPromptCoroutine
import jo.LinkHandler
import oc.openUrl
import pa.Navigator
import base.BaseActivity
import app.links.BaseUrlResolver
import vc.KudosActionListener
import kotlin.LazyThreadSafetyMode

class CreatePollOrKudosActivity : BaseActivity(0, 18), KudosActionListener, BiometricPromptCoroutine {

    @Inject
    lateinit var linkHandler: LinkHandler

    @Inject
    lateinit var mediaStore: BaseUrlResolver

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var permissionChecker: PermissionChecker

    /**
     * Built on the first read of viewModel from this activity's store, so the same instance
     * survives configuration changes.
     */
    private val viewModelProvider = ViewModelLazy(
        CreatePollOrKudosViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val viewModel: CreatePollOrKudosViewModel get() = viewModelProvider.value

    /**
     * NONE skips locking, so read this only from the main thread.
     */
    @JvmField val lazyBinding = lazy(LazyThreadSafetyMode.NONE) { BindingFactory(this@CreatePollOrKudosActivity) }

    private val lazyContent = lazy { CreatePollOrKudosContent(this@CreatePollOrKudosActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CreatePollOrKudosScreen(this@CreatePollOrKudosActivity)
        }
    }

    override fun openLink(url: String) {
        try {
            linkContext().openUrl(url)
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handleError(e)
        }
    }

    override fun onSenderChosen(sender: Sender) {
        try {
            senderNavigator().openSender(sender)
        } catch (e: Exception) {
            // If opening the sender throws, the old observers are dropped first so repeated
            // failures don't stack. Each subtitle value the LiveData then emits is shown.
            viewModel.noPermissionSubtitle.removeObservers(this)
            viewModel.noPermissionSubtitle.observe(this) { noPermissionSubtitle ->
                showNoPermission(noPermissionSubtitle)
            }
        }
    }
}
