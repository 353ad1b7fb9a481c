package app.imagerequest

/** Told of a request's start, success and failure. */
interface RequestListener
