package repository

/** Search within a screen. */
class SearchRepository
