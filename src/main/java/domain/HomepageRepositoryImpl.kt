package domain

/** The home page feeds. */
class HomepageRepositoryImpl
