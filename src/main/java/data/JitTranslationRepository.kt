package data

/** Translations of user content into the user's language, made on request. */
class JitTranslationRepository
