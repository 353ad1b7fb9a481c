package size

/** The size of a view the image is shown in. */
interface ViewSizeResolver : SizeResolver
