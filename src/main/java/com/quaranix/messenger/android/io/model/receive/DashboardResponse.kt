package com.quaranix.messenger.android.io.model.receive

/** The user's dashboard: its sections in order, and the texts and pictures of its header. */
data class DashboardResponse(val order: List<String>, val header: Header) {

    data class Header(
        val title: String,
        val subtitle: String,
        val userName: String,
        val avatarUrl: String,
        val coverUrl: String,
        val welcomeText: String,
        val date: String,
    )
}
