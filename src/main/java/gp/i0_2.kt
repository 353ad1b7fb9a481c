package gp

import io.reactivex.Observable
import io.reactivex.Observer

/** The source's values passed through mapper. */
class i0_2<T : Any, R : Any>(
    private val source: Observable<T>,
    private val mapper: (T) -> R,
    @Suppress("UNUSED_PARAMETER") classId: Int,
) : Observable<R>() {

    override fun subscribeActual(observer: Observer<in R>) {
        source.map { mapper(it) }.subscribe(observer)
    }
}
