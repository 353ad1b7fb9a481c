package repository

/** The user's language setting. */
class LanguageSettingsRepository
