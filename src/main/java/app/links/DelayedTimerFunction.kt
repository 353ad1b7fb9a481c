/*
 * Maps any error to one tick emitted after the delay on the io scheduler, treating negative delays
 * as zero.
 */
package app.links

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import kotlin.math.max

class DelayedTimerFunction(private val delay: Long, private val timeUnit: TimeUnit) :
  (Throwable) -> Flowable<Long> {

  override fun invoke(it: Throwable): Flowable<Long> {
    return Flowable.timer(max(0L, delay), timeUnit, io.reactivex.schedulers.Schedulers.io())
  }
}
