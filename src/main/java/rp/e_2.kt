package rp

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** RxJava's schedulers, as fields. */
object e_2 {
    /** The computation scheduler. */
    @JvmField
    val b: Scheduler = Schedulers.computation()
}
