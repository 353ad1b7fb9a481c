package dao

/** The stored details of files. */
class FileDetailsDao
