package app.imagerequest

/** The data of a request that was given none. */
object PasswordComplexity
