package ui

/** Shows errors to the user. */
class ErrorPresenter
