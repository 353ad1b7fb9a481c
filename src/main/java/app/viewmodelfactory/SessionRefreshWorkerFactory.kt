package app.viewmodelfactory

/** Makes the session refresh worker with what the object graph provides. */
class SessionRefreshWorkerFactory(val provider: ViewModelFactory<*>)
