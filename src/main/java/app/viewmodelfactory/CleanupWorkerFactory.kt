package app.viewmodelfactory

/** Makes the cleanup worker with what the object graph provides. */
class CleanupWorkerFactory(val provider: ViewModelFactory<*>)
