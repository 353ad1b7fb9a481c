package app.viewmodelfactory

/** Makes the logout worker with what the object graph provides. */
class LogoutWorkerFactory(val provider: ViewModelFactory<*>)
