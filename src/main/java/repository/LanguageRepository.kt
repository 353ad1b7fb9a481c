package repository

/** The languages of the instance and the user. */
class LanguageRepository
