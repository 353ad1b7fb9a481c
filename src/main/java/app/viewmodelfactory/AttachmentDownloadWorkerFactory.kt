package app.viewmodelfactory

/** Makes the attachment download worker with what the object graph provides. */
class AttachmentDownloadWorkerFactory(val provider: ViewModelFactory<*>)
