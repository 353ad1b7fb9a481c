package app.permissions

/**
 * Global permission names as the iOS app and the server's older API spell them, and as this app
 * checks them.
 */
object PermissionMapper {

    private val iosToAndroid = mapOf(
        "accessLaunchpad" to "ACCESS_LAUNCHPAD",
        "accessEvents" to "ACCESS_EVENTS",
        "like" to "LIKE",
        "createComment" to "CREATE_COMMENT",
        "useMessaging" to "USE_MESSAGING",
    )

    private val androidToIos = iosToAndroid.entries.associate { (ios, android) -> android to ios }

    @JvmStatic
    fun getIosToAndroidMap(): Map<String, String> = iosToAndroid

    @JvmStatic
    fun getAndroidToIosMap(): Map<String, String> = androidToIos
}
