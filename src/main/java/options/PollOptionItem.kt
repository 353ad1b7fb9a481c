package options

/** An answer of a poll being written. */
class PollOptionItem(@JvmField val content: Content) {

    class Content(@JvmField val text: String)
}
