package jo

/** Opens links for a screen that is handed one. */
class LinkHandler
