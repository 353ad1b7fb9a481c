package app.content

/** Gives the create screens' composables their resources; they read them from the composition here. */
class ResourceProvider
