package com.quaranix.messenger.android.io.model.receive

/** A widget placed in a slot of a page, such as a home page's landing page. */
data class WidgetResponse(val id: String, val key: String, val title: String?)
