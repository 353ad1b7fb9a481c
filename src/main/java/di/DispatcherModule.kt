package di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the sign-in screens work on. */
object DispatcherModule {

    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
