package g6

import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

object c_2 {

    /** The application's context the module holds. */
    @JvmStatic
    fun c(module: ApplicationContextModule): Context = ApplicationContextModule_ProvideContextFactory.provideContext(module)
}
