package repository

/** The profiles of users. */
class UserProfileRepository
