package app.viewmodelfactory

/** Makes the push token worker with what the object graph provides. */
class PushTokenWorkerFactory(val provider: ViewModelFactory<*>)
