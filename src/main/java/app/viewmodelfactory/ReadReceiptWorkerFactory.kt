package app.viewmodelfactory

/** Makes the read receipt worker with what the object graph provides. */
class ReadReceiptWorkerFactory(val provider: ViewModelFactory<*>)
