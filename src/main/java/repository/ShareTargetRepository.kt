package repository

/** Where a post can be shared to. */
class ShareTargetRepository
