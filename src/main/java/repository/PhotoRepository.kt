package repository

/** Photos opened full screen. */
class PhotoRepository
