package database

/** The stored unread badges. */
class BadgeDao
