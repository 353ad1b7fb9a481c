/*
 * Delegates to Kotlin's check: false throws IllegalStateException, true returns normally.
 */
package checks

object Assertions {
    @JvmStatic
    fun checkState(state: Boolean) = check(state)
}
