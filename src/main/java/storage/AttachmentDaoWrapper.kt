package storage

/** The local records of attachments, over the database. */
class AttachmentDaoWrapper
