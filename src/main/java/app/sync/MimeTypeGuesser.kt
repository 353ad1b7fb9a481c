package app.sync

/** Tells the MIME type of a file to upload. */
class MimeTypeGuesser
