package passwordscreen

/** How the app lock is opened. */
enum class AuthenticatorType { AUTH_PASSWORD, AUTH_BIOMETRIC }
