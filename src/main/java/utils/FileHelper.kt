package utils

/** Reads the files the user picks. */
class FileHelper
