package app.biometric

/** Schedules the background sync work. */
class BiometricPromptCoroutine
