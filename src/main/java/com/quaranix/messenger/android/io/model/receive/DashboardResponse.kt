package com.quaranix.messenger.android.io.model.receive

import dashboard.DashboardHeaderState

/** The user's dashboard: its sections in order, and the texts and pictures of its header. */
data class DashboardResponse(val order: List<String>, val header: DashboardHeaderState)
