/*
 * Lays out a text field with a clear button that starts hidden and empties the field when clicked.
 * The field gets a text watcher built with this view.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import app.kudos.TextWatcherAdapter

/** A text field with a clear button that shows while it holds text. */
class InputBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val input = EditText(context)
    val clearButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        visibility = View.GONE
        setOnClickListener { input.text.clear() }
    }

    init {
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton)
        input.addTextChangedListener(TextWatcherAdapter(this, 4))
    }

    fun handleTextChanged(text: String) {
        // Any character, whitespace included, shows the button, so " " shows it and "" hides it;
        // this is unlike a blank check.
        clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
