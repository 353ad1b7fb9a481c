package app.links

import app.images.ImageCompressorOptions

/** Shrinks images before they are uploaded, as its options say. */
class ImageCompressor(val options: ImageCompressorOptions)
