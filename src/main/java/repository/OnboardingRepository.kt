package repository

/** The instance the user signs in to. */
class OnboardingRepository
