package repository

/** The user's saved items. */
class BookmarkRepository
