package utils

import java.util.UUID

/** Makes unique ids for local attachments. */
class Uniqizer {

    fun next(): String = UUID.randomUUID().toString()
}
