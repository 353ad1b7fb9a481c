package links

/** Handles taps on the links of a text. */
class LinkClickHandler
