/*
 * Supplies the menu screen's translated labels and a loading flag, and owns a coroutine job and
 * RxJava disposables that onCleared releases.
 */
package com.quaranix.messenger.android.feature.home.menunavigations

import ad.LogoutUseCase
import com.quaranix.bodenetoptiker.engage.android.R
import repository.TranslationsRepository
import hg.Translator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import core.BaseViewModel
import core.FeatureManager
import io.reactivex.Scheduler
import app.links.ContactDao
import io.reactivex.disposables.CompositeDisposable
import app.prefs.PreferencesStorage
import zf.ContactDaoWrapper

class MenuNavigationsViewModel(
    private val contactDao: ContactDaoWrapper,
    private val sharedPrefsStorage: PreferencesStorage,
    private val mainThreadScheduler: Scheduler,
    private val logoutUseCase: LogoutUseCase,
    private val featureManager: FeatureManager,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * update(false) sets the starting value, so readers see false before any load.
     */
    val isLoading = ContactDao<Boolean>().apply { update(false) }

    val pagesTitle = translation(R.string.pages_title)
    val communitiesTitle = translation(R.string.communities_title)
    val savedItemsTitle = translation(R.string.stories_saved_items)
    val eventLabel = translation(R.string.event_label)
    val settingsTitle = translation(R.string.settings_title)
    val signOutLabel = translation(R.string.menu_sign_out_button)

    /**
     * Read once at construction. The cast throws if the repository is not a Translator.
     */
    val menuTitle = (translationsRepository as Translator).getString(R.string.tab_menu_title)

    /**
     * A fresh Job replaces the cancelled one so coroutineContext stays usable. clear rather than
     * dispose leaves the container open for new subscriptions.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
        disposables.clear()
    }
}
