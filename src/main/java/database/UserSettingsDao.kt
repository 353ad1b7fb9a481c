package database

/** The stored user settings. */
class UserSettingsDao
