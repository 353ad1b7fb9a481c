package repository

/** The user's notifications. */
class NotificationRepository
