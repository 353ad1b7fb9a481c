/*
 * Implements LoggerApi by turning each logging call into a LogEvent and adding it to the events
 * queue rather than printing anything. Every logging method passes a fixed numeric level to
 * enqueue, running from 1 for error through 2 warn, 3 info and 4 debug to 5 for trace. The events,
 * logger and name fields are public and never set here, so a caller must assign events before the
 * first log call.
 */
package logging;

import java.util.Queue;

import logapi.LoggerApi;
import loggers.TargetLogger;

public final class QueueingLogger implements LoggerApi {

    public Queue events;
    public TargetLogger logger;
    public String name;

    /**
     * Copies the call's values into a fresh LogEvent with the marker left null; arguments and
     * throwable may be null, as info, warn and trace pass.
     */
    public final void enqueue(int level, String message, Object[] arguments, Throwable throwable) {
        LogEvent logEvent = new LogEvent();
        System.currentTimeMillis();
        logEvent.level = level;
        logEvent.logger = this.logger;
        logEvent.marker = null;
        logEvent.message = message;
        Thread.currentThread().getName();
        logEvent.arguments = arguments;
        logEvent.throwable = throwable;
        this.events.add(logEvent);
    }

    @Override
    public final void debug(String message, Object argument) {
        enqueue(4, message, new Object[]{argument}, null);
    }

    @Override
    public final void error(String message, Throwable throwable) {
        enqueue(1, message, null, throwable);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void info(String message) {
        enqueue(3, message, null, null);
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final void trace(String message) {
        enqueue(5, message, null, null);
    }

    @Override
    public final void warn(String message) {
        enqueue(2, message, null, null);
    }
}
