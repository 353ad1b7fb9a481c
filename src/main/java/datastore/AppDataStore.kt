package datastore

/** The app's typed settings store. */
class AppDataStore
