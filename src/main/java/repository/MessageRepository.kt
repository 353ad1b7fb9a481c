package repository

import database.MessageDao

/** The messages of channels. */
class MessageRepository(val messageDao: MessageDao)
