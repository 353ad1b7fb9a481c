package app.links

/** Resolves links to the screens that show them. */
class LinkResolver
