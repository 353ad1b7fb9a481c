package app.viewmodelfactory

/** Makes the message sync worker with what the object graph provides. */
class MessageSyncWorkerFactory(val provider: ViewModelFactory<*>)
