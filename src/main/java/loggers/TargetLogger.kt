package loggers

/** The logger that queued events are replayed to, by name. */
class TargetLogger(val name: String)
