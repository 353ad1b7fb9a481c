package dashboard

/** The texts and pictures of the dashboard's header. */
data class DashboardHeaderState(
    val title: String,
    val subtitle: String,
    val userName: String,
    val avatarUrl: String,
    val coverUrl: String,
    val welcomeText: String,
    val date: String,
)
