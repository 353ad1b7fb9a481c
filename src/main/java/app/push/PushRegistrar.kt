package app.push

/** Registers the device for push messages. */
class PushRegistrar
