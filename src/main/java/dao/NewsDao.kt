package dao

/** The stored news. */
class NewsDao
