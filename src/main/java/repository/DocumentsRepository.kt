package repository

/** The files of a documents app. */
class DocumentsRepository
