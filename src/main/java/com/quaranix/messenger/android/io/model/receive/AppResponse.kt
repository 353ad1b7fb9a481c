package com.quaranix.messenger.android.io.model.receive

/** An app (wiki, blog, timeline, ...) of a page, a community or a user, the sender. */
data class AppResponse(
    val id: String? = null,
    val name: String = "",
    val key: String? = null,
    val senderId: String? = null,
    val active: Boolean = false,
    val permissions: AppPermissionResponse? = null,
    val settings: AppSettingsResponse? = null,
) {
    /**
     * As Java callers build it, with values this app does not keep in between: each set bit of
     * defaults leaves that value at its default.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        id: String?, name: String, key: String?, senderId: String?, unused4: Any?, active: Boolean, unused6: Any?, unused7: Any?,
        unused8: Any?, unused9: Any?, unused10: Any?, permissions: AppPermissionResponse?, unused12: Any?,
        settings: AppSettingsResponse?, unused14: Any?, defaults: Int, unused: Any?,
    ) : this(
        id.takeIf { defaults and 1 == 0 }, name, key.takeIf { defaults and 4 == 0 }, senderId.takeIf { defaults and 8 == 0 },
        active && defaults and 32 == 0, permissions.takeIf { defaults and 2048 == 0 }, settings.takeIf { defaults and 8192 == 0 },
    )

    companion object {
        /** An app before one is known. */
        @JvmStatic
        fun provide() = AppResponse()
    }
}
