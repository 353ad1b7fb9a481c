package t2

/** An action kept to run later, as b(). */
class p_2(private val action: () -> Unit) {

    fun b() = action()
}
