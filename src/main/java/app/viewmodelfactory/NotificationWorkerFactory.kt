package app.viewmodelfactory

/** Makes the notification worker with what the object graph provides. */
class NotificationWorkerFactory(val provider: ViewModelFactory<*>)
