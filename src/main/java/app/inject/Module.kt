package app.inject

/** Marks a class that provides the app's objects. */
interface Module
