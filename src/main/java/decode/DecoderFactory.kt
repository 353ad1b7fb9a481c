package decode

/** Makes the decoder for a fetched image. */
interface DecoderFactory
