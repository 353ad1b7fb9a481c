package remote

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import app.sync.MimeTypeGuesser
import com.quaranix.messenger.android.CoyoApplication
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import utils.Uniqizer

/** Uploads the files the user attaches, read through the content resolver. */
class FileUploader(
    private val contentResolver: ContentResolver,
    private val application: Application,
    private val uniqizer: Uniqizer,
    private val mimeTypeGuesser: MimeTypeGuesser,
) {

    /** Sends the file to the server; its id there, or null when it could not be sent. */
    suspend fun upload(uri: Uri, fileName: String, contentType: String): String? = try {
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("cannot read $uri")
        val part = MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody(contentType.toMediaType()))
        (application as CoyoApplication).component.coyoApi.get().uploadFile(part).id
    } catch (e: IOException) {
        null
    } catch (e: HttpException) {
        null
    }
}
