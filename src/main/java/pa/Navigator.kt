package pa

/** Moves between the app's screens for a screen that is handed one. */
class Navigator
