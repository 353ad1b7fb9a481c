package app.links

/** Tracks the time the user spends in the app. */
class TimeTracker
