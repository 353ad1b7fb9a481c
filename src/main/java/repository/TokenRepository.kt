package repository

/** The tokens of the signed-in session. */
class TokenRepository
