package app.di

/** The module instance the app's providers are called with. */
class ApplicationModule
