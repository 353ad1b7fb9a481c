package app.viewmodelfactory

/** Makes the attachment upload worker with what the object graph provides. */
class AttachmentUploadWorkerFactory(val provider: ViewModelFactory<*>)
