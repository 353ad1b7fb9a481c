package tm

/** RootBeer's package lists: root managers, dangerous apps and root cloakers. */
object a_2 {

    val a = constant("knownRootAppsPackages")
    val b = constant("knownDangerousAppsPackages")
    val c = constant("knownRootCloakingPackages")

    /** The library keeps its lists in a class of its own package. */
    @Suppress("UNCHECKED_CAST")
    private fun constant(name: String) = Class.forName("com.scottyab.rootbeer.Const").getDeclaredField(name)
        .apply { isAccessible = true }.get(null) as Array<String>
}
