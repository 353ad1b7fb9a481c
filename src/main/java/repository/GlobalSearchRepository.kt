package repository

/** Search across everything the user can see. */
class GlobalSearchRepository
