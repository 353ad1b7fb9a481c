package reflection

object ClassLookup {

    /** The named class, or null when it is not on the class path. */
    @JvmStatic
    fun find(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        null
    }
}
