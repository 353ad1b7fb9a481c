/*
 * Maps each incoming error to a timer tick emitted after the delay, passing on at most retryCount
 * ticks and then completing.
 */
package app.links

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class ErrorRetryFunction(private val retryCount: Int, private val delay: Long, private val timeUnit: TimeUnit) :
  (Flowable<Throwable>) -> Flowable<*> {

  override fun invoke(errors : Flowable<Throwable>) : Flowable<*> {
    val delayed = errors
      .flatMap(DelayedTimerFunction(delay, timeUnit))
    // -1 leaves the number of delayed errors unlimited
    return if (retryCount != -1) delayed.take(retryCount.toLong()) else delayed
  }

}
