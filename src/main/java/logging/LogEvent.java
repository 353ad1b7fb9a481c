/*
 * Plain mutable record of one captured log call, filled field by field by QueueingLogger.enqueue.
 */
package logging;

import logapi.LogMarker;
import loggers.TargetLogger;

public final class LogEvent implements LoggingEvent {

    public Object[] arguments;
    public TargetLogger logger;
    public String message;
    public LogMarker marker;
    public int level;
    public Throwable throwable;
}
