package contacts

/** The users the app knows. */
class ContactRepository
