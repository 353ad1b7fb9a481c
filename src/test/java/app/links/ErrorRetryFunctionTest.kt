/*
 * Runs ErrorRetryFunction and DelayedTimerFunction on a TestScheduler installed as the RxJava IO
 * scheduler, so retry delays pass only when the test advances virtual time. The source fails on
 * every subscription and counts its attempts. The After hook resets the RxJava plugins so the
 * scheduler swap does not leak into other tests.
 */
package app.links

import io.reactivex.Flowable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ErrorRetryFunctionTest {

    private val scheduler = TestScheduler()

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun failingSource(attempts: AtomicInteger) =
        Flowable.defer { attempts.incrementAndGet(); Flowable.error<Int>(IllegalStateException()) }

    @Test
    fun retriesAfterTheDelayUpToTheCount() {
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        val attempts = AtomicInteger()
        val subscriber = failingSource(attempts).retryWhen(ErrorRetryFunction(2, 5, TimeUnit.SECONDS)).test()

        // Count 2 with a 5 second delay gives the first attempt at subscribe, none by 4 s, the
        // second at 5 s and the third at 10 s. After that the subscriber completes rather than
        // receiving the error.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)
        assertEquals(1, attempts.get())
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(2, attempts.get())
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(3, attempts.get())
        subscriber.assertComplete()
    }

    @Test
    fun minusOneRetriesWithoutLimitAndNegativeDelayIsZero() {
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        val attempts = AtomicInteger()
        val subscriber = failingSource(attempts).retryWhen(ErrorRetryFunction(-1, 1, TimeUnit.SECONDS)).test()

        // With count -1, ten one-second steps give ten retries on top of the first attempt, 11 in
        // all. The stream never ends, so it is cancelled.
        repeat(10) { scheduler.advanceTimeBy(1, TimeUnit.SECONDS) }
        assertEquals(11, attempts.get())
        subscriber.assertNotTerminated()
        subscriber.cancel()

        // A delay of -3 is treated as zero, so a single trigger emits 0 and completes.
        val timer = DelayedTimerFunction(-3, TimeUnit.SECONDS).invoke(IllegalStateException()).test()
        scheduler.triggerActions()
        timer.assertValue(0L).assertComplete()
    }
}
