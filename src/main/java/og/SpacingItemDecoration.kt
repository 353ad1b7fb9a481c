package og

/** The list spacing of the bookmark screens is the app's linear spacing. */
typealias SpacingItemDecoration = app.decoration.LinearSpacingDecoration
