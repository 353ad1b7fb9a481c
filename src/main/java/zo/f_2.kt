package zo

import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** RxJava's shared functions, as fields. */
object f_2 {
    /** The consumer that does nothing. */
    @JvmField
    val d: Consumer<Any> = Functions.emptyConsumer()
}
