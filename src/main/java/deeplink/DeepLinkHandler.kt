package deeplink

/** Opens the screens that links into the app name. */
class DeepLinkHandler
