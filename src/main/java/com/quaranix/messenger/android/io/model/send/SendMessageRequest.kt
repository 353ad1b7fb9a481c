package com.quaranix.messenger.android.io.model.send

/** What a message or comment is sent with. */
class SendMessageRequest {

    /** An uploaded file sent along, by its id on the server. */
    data class Attachment(val id: String, val fileName: String?)
}
