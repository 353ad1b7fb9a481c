package app.imagerequest

/** A request's named parameters for its fetcher and decoder. */
class BiometricPromptCoroutine(@JvmField val entries: Map<String, Any?>) {
    companion object {
        @JvmField
        val EMPTY = BiometricPromptCoroutine(emptyMap())
    }
}
