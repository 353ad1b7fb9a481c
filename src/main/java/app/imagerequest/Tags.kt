package app.imagerequest

/** Values attached to a request by their type. */
class Tags(@JvmField val tagMap: Map<Class<*>, Any>) {
    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
