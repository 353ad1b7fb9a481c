package app.viewmodelfactory

/** Makes the channel sync worker with what the object graph provides. */
class ChannelSyncWorkerFactory(val provider: ViewModelFactory<*>)
