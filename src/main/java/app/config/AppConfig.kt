package app.config

/** The app's build configuration. */
class AppConfig
