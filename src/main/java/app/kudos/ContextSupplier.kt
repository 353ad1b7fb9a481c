/*
 * Acts as a no-argument supplier whose result depends on the variant given at construction: 0
 * gives a content URI for a fresh timestamp-named JPEG in the cache directory, 1 triggers a back
 * press, 2 fetches the document handler, and any other value gives an absolute path inside the
 * files directory.
 */
package app.kudos

import android.content.Context

import androidx.activity.ComponentActivity

import androidx.core.content.FileProvider

import base.BaseActivity

import java.io.File

class ContextSupplier(private val context: Context, private val variant: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val file =
                    File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
                return FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
            }
            1 -> {
                (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }
            2 -> {
                return (context as BaseActivity).getDocumentHandler()
            }
            else -> {
                return context.filesDir.resolve("haiilo.preferences_pb").absolutePath
            }
        }
    }
}
