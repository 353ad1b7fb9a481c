package utils

/** Helpers for showing contacts. */
class ContactUtils
