package repository

/** The user's notifications. */
class NotificationRepository {

    /** When the user last saw the notifications, in milliseconds since the epoch; 0 for never. */
    var lastSeenAt = 0L
}
