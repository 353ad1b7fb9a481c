package app.share

/** Reads what other apps share with this one. */
class ShareIntentParser
