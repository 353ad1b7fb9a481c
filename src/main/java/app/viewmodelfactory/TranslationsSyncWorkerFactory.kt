package app.viewmodelfactory

/** Makes the translations sync worker with what the object graph provides. */
class TranslationsSyncWorkerFactory(val provider: ViewModelFactory<*>)
