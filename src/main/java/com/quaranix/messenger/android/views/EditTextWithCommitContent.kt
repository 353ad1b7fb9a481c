/*
 * Advertises image content to the keyboard on each input connection. It passes the uri of each
 * committed image to the one listener that is set.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

/** A text field that takes images the keyboard offers (stickers, GIFs) and hands them to its listener. */
class EditTextWithCommitContent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun interface CommitContentListener {
        fun onCommitContent(uri: Uri)
    }

    private var listener: CommitContentListener? = null

    fun setCommitContentListener(listener: CommitContentListener) {
        this.listener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Without an underlying connection there is nothing to wrap, so no content types are
        // declared.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        // When the keyboard grants read permission, it is requested before the listener sees the
        // uri. The callback returns true, so the content counts as taken even when no listener is
        // set.
        return InputConnectionCompat.createWrapper(connection, outAttrs) { content, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) content.requestPermission()
            listener?.onCommitContent(content.contentUri)
            true
        }
    }
}
