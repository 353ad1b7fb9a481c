package dashboard

/** A dashboard section: its items once loaded (null before), and whether it is loading. */
data class DashboardSectionState(val content: Any?, val isLoading: Boolean)
