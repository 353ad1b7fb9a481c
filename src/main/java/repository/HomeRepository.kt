package repository

/** What the home screen shows. */
class HomeRepository
