package com.quaranix.messenger.android.feature.home.kudos

import app.data.Resource
import app.kudos.CommunityAvailabilityCollector
import app.kudos.KudosLabelLoader
import app.kudos.PageAvailabilityCollector
import colleague.SelectableColleague
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.first

// The loads CreatePollOrKudosViewModel starts.

fun loadKudosLabels(viewModel: CreatePollOrKudosViewModel) = KudosLabelLoader(viewModel).load()

/** The sender (a page, else a community) marks the screen available when it is there and not restricted. */
@Suppress("UNCHECKED_CAST")
suspend fun loadSenderKudos(viewModel: CreatePollOrKudosViewModel) {
    val page = viewModel.pageRepository.pageResource(viewModel.senderId).first()
    if (page.data != null) {
        (PageAvailabilityCollector(viewModel, null) as suspend (Resource<Page>) -> Unit)(page)
    } else {
        val collector = CommunityAvailabilityCollector(viewModel, null) as suspend (Resource<Community>) -> Unit
        viewModel.communityRepository.communityResource(viewModel.senderId).collect { collector(it) }
    }
}

/** The user's own timeline is always there to post to. */
fun loadTimelineOptions(viewModel: CreatePollOrKudosViewModel) {
    viewModel.isLoadingState.value = true
}

/** Pending kudos go to the user's own timeline. */
fun loadPendingKudos(viewModel: CreatePollOrKudosViewModel) = loadTimelineOptions(viewModel)

/** A page of colleagues for the term, unless another term was searched since; a reset starts the results over. Picked colleagues stay in the list, picked. */
suspend fun loadSearchResults(viewModel: CreatePollOrKudosViewModel, term: String, page: Int, reset: Boolean) {
    val users = viewModel.recipientRepository.search(term, page)
    // Results of a term the user has typed past arrive too late to show.
    if (term != viewModel.searchQuery.value) return
    if (reset) {
        viewModel.searchResults.clear()
        viewModel.colleagues.retainAll { colleague -> viewModel.selectedColleagues.any { it.user.id == colleague.user.id } }
    }
    viewModel.searchResults.addAll(users)
    viewModel.colleagues.addAll(users.filter { user -> viewModel.colleagues.none { it.user.id == user.id } }.map { user -> SelectableColleague(user, viewModel.selectedColleagues.any { it.user.id == user.id }) })
}
