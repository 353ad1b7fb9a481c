package repository

/** The likes of timeline items and comments. */
class LikesRepository
