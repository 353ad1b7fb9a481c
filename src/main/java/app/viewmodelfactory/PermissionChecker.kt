package app.viewmodelfactory

/** Checks the user's global permissions for a screen that is handed one. */
class PermissionChecker
