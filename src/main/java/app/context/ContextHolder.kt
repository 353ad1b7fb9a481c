package app.context

import android.content.Context

/** Holds the application context. */
class ContextHolder(val context: Context)
