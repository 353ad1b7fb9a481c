package navigation

/** Moves between the app's main sections. */
class AppNavigator
