package app.viewmodelfactory

/** Makes the contact sync worker with what the object graph provides. */
class ContactSyncWorkerFactory(val provider: ViewModelFactory<*>)
