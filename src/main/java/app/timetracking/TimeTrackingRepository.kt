package app.timetracking

/** The user's time tracking entries. */
class TimeTrackingRepository
