package app.auth

/** Authenticates the user against the server. */
class Authenticator
