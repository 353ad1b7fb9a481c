/*
 * Lays out a message field beside a send button that starts disabled. The field gets a text
 * watcher built with this view.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.kudos.TextWatcherAdapter
import com.quaranix.bodenetoptiker.engage.android.R

/** A chat's message box: its send button is enabled while there is text to send. */
class ChatBoxView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val input = EditText(context)
    val sendButton = Button(context).apply { setText(R.string.comments_send); isEnabled = false }

    init {
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        input.addTextChangedListener(TextWatcherAdapter(this, 3))
    }

    /**
     * Enables sending only when the text has a non-whitespace character, so "  " keeps the button
     * off and " a" turns it on.
     */
    fun handleTextChanged(text: String) {
        sendButton.isEnabled = text.isNotBlank()
    }
}
