package o

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

/** The app's background and main-thread executors. */
object b_2 {

    val d: Executor get() = ArchTaskExecutor.getIOThreadExecutor()

    val c: Executor get() = ArchTaskExecutor.getMainThreadExecutor()
}
