package fe

/** Takes a search query the user submits. */
interface QueryHandler {
    fun submitQuery(query: String)
}
