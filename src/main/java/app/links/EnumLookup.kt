package app.links

/** Values by key, for looking up the enum constant or name that belongs to a key. */
class EnumLookup(val mapping: Map<*, *>)
