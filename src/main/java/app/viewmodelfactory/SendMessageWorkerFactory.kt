package app.viewmodelfactory

/** Makes the send message worker with what the object graph provides. */
class SendMessageWorkerFactory(val provider: ViewModelFactory<*>)
