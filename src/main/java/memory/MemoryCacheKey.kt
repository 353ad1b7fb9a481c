package memory

/** The key of an image in the memory cache. */
data class MemoryCacheKey(val key: String)
