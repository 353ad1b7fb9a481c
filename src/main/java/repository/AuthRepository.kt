package repository

/** Sign-in methods of the instance. */
class AuthRepository
