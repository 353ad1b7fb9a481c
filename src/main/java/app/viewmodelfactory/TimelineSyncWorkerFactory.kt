package app.viewmodelfactory

/** Makes the timeline sync worker with what the object graph provides. */
class TimelineSyncWorkerFactory(val provider: ViewModelFactory<*>)
