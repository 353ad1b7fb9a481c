/*
 * Checks that QueueingLogger turns each logging call into a LogEvent added to the deque it holds,
 * and that it fails when no deque has been assigned. The test sets the events, logger and name
 * properties directly instead of passing them to a constructor.
 */
package logging

import loggers.TargetLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.ArrayDeque

class QueueingLoggerTest {

    @Test
    fun queuesEachCallWithItsLevelInOrder() {
        val events = ArrayDeque<LogEvent>()
        val target = TargetLogger("sync")
        val logger = QueueingLogger().apply { this.events = events; this.logger = target; name = "sync" }
        val failure = RuntimeException("boom")

        logger.error("failed", failure)
        logger.warn("slow")
        logger.info("started")
        logger.debug("Dropping {}", "job-7")
        logger.trace("tick")

        // Levels run from 1 for error to 5 for trace, in the order of the calls, so the deque
        // keeps insertion order.
        assertEquals(listOf(1, 2, 3, 4, 5), events.map { it.level })
        assertEquals(listOf("failed", "slow", "started", "Dropping {}", "tick"), events.map { it.message })
        val error = events.first()
        assertSame(failure, error.throwable)
        assertSame(target, error.logger)
        // A call that passes a throwable leaves arguments null. The debug call with a placeholder
        // keeps its argument array.
        assertNull(error.arguments)
        assertArrayEquals(arrayOf<Any>("job-7"), events.elementAt(3).arguments)
    }

    /**
     * The test passes only if info throws NullPointerException while no deque is assigned.
     */
    @Test(expected = NullPointerException::class)
    fun loggingBeforeTheQueueIsSetThrows() {
        QueueingLogger().info("too early")
    }
}
