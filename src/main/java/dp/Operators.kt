package dp

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed
import java.util.concurrent.TimeUnit

/** The source's values, each with the time since the one before, in unit, as scheduler tells it. */
class j_2<T : Any>(private val source: Observable<T>, private val unit: TimeUnit, private val scheduler: Scheduler) :
    Observable<Timed<T>>() {

    override fun subscribeActual(observer: Observer<in Timed<T>>) = source.timeInterval(unit, scheduler).subscribe(observer)
}

/** The source's values, with the source's identity hidden from the subscriber. */
class m_2<T : Any>(private val source: Observable<T>) : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) = source.hide().subscribe(observer)
}

/** The source, with onSubscribe called for each subscription and onDispose when one is disposed. */
class s_2<T : Any>(private val source: Observable<T>, private val onSubscribe: Consumer<in Disposable>, private val onDispose: Action) :
    Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) = source.doOnLifecycle(onSubscribe, onDispose).subscribe(observer)

    /** The values, delivered on scheduler. */
    fun e(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
}
