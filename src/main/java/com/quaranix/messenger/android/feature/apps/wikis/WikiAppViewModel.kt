/*
 * Exposes a paged list built from WikiAppDataSourceFactory for the app and sender ids held in the
 * saved state. It also exposes two translated texts used when an article is not available.
 * Coroutines started in this scope run on the injected context under a supervisor job.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import com.quaranix.bodenetoptiker.engage.android.R
import repository.TranslationsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import core.BaseViewModel
import sc.WikiAppDataSourceFactory
import sc.WikiAppRepository
import wf.CommentableRepository

class WikiAppViewModel(
    wikiAppRepository: WikiAppRepository,
    private val commentableRepository: CommentableRepository,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A missing id becomes "", and that value goes to the data source factory unchanged.
     */
    private val appId: String = savedStateHandle.get<String>("appId") ?: ""
    private val senderId: String = savedStateHandle.get<String>("senderId") ?: ""

    private val supervisorJob = SupervisorJob()

    val isMainEmpty = MutableLiveData(false)
    val wikiAppState = LivePagedListBuilder(
        WikiAppDataSourceFactory(wikiAppRepository, appId, senderId, null, false),
        wikiAppRepository.pagedListConfig
    ).build().map { it }

    val articleNotAvailableText = getTranslation(R.string.article_not_available)
    val goBackText = getTranslation(R.string.shared_go_back)

    /**
     * The supervisor job keeps a failing child coroutine from cancelling the coroutines beside it.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

}
