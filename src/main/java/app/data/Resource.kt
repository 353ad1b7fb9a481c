package app.data

/** What a load gave: the data, or null when there is none to be had. */
data class Resource<T>(val data: T?)
