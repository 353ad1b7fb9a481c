package repository

/** Whom the user can post as. */
class TimelineSenderRepository
