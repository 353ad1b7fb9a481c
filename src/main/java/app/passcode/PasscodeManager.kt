package app.passcode

/** The app lock's passcode. */
class PasscodeManager
