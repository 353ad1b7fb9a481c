package app.coroutines

/** The dispatchers the app's background work runs on. */
class CoroutineDispatchers
