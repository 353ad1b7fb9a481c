package app.images

/** Loads the images a kudos sheet shows. */
class ImageProvider
