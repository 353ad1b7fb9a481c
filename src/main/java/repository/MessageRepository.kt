package repository

/** The messages of channels. */
class MessageRepository
