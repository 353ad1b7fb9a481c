package observers

/** Content that is handled at most once, however often it is observed. */
class Event<T>(private val content: T) {

    private var handled = false

    fun contentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
