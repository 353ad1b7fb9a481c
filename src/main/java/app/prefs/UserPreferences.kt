package app.prefs

/** The user's display preferences for the create screens; nothing is read from it here. */
class UserPreferences
