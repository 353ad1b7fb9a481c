package remote

import android.app.Application
import android.content.ContentResolver
import app.sync.MimeTypeGuesser
import utils.Uniqizer

/** Uploads the files the user attaches, read through the content resolver. */
class FileUploader(
    private val contentResolver: ContentResolver,
    private val application: Application,
    private val uniqizer: Uniqizer,
    private val mimeTypeGuesser: MimeTypeGuesser,
)
