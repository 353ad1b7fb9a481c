package vc

/** Opens the links a screen shows. */
interface LinkHandler {
    fun openUrl(url: String)
}
