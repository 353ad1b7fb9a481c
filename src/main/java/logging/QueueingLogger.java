package logging;

import java.util.Queue;

import logapi.LoggerApi;
import loggers.TargetLogger;

public final class QueueingLogger implements LoggerApi {

    public Queue events;
    public TargetLogger logger;
    public String name;

    /**
     * Levels used here are 1 error, 2 warn, 3 info, 4 debug and 5 trace.
     */
    public final void enqueue(int i, String str, Object[] objArr, Throwable th) {
        LogEvent logEvent = new LogEvent();
        // The time and thread name are read but not stored in the event.
        System.currentTimeMillis();
        logEvent.level = i;
        logEvent.logger = this.logger;
        logEvent.marker = null;
        logEvent.message = str;
        Thread.currentThread().getName();
        logEvent.arguments = objArr;
        logEvent.throwable = th;
        // events must be set before the first log call, or this throws NullPointerException.
        this.events.add(logEvent);
    }

    @Override
    public final void debug(String str, Object obj) {
        enqueue(4, str, new Object[]{obj}, null);
    }

    @Override
    public final void error(String str, Throwable th) {
        enqueue(1, str, null, th);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void info(String str) {
        enqueue(3, str, null, null);
    }

    @Override
    public final boolean isTraceEnabled() {
        // Since this is always true, callers always build their trace messages.
        return true;
    }

    @Override
    public final void trace(String str) {
        enqueue(5, str, null, null);
    }

    @Override
    public final void warn(String str) {
        enqueue(2, str, null, null);
    }
}
