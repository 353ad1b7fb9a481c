package size

/** Tells the size an image is loaded at. */
interface SizeResolver
