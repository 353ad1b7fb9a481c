package logging

/** A recorded log call; LogEvent holds its parts. */
interface LoggingEvent
