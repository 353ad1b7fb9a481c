package oc

/** What the passcode screen shows. */
interface PasswordFragmentUiState
