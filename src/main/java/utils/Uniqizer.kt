package utils

/** Makes unique ids for local attachments. */
class Uniqizer
