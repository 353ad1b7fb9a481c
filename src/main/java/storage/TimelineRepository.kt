package storage

/** The timeline's items. */
class TimelineRepository
