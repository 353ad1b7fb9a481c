package remote

/** The signed-in sessions of the device. */
class SessionStore
