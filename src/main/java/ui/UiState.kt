package ui

/** Whether a screen's text field is to take the focus when it is bound. */
class UiState(val focusRequested: Boolean)
