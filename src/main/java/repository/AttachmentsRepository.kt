package repository

/** The files shared in a channel. */
class AttachmentsRepository
