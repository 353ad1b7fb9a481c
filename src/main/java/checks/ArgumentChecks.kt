/*
 * Returns a non-null argument unchanged, otherwise throws IllegalArgumentException naming it.
 */
package checks

object ArgumentChecks {

    @JvmStatic
    fun <T> requireNotNull(argument: T?, name: String): T =
        argument ?: throw IllegalArgumentException("$name may not be null")
}
