package utils

/** Formats chat messages for display. */
class MessageFormatter
