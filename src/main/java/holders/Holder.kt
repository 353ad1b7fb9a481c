package holders

import org.koin.core.module.Module

/** A Koin module of the app's definitions. */
class Holder(val module: Module)
