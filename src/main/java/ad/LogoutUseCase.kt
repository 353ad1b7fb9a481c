package ad

/** Signs the user out. */
class LogoutUseCase
