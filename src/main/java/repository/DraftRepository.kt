package repository

/** The drafts of unsent messages. */
class DraftRepository
