package factory

import holders.Holder
import org.koin.dsl.module

object HolderFactory {

    /** A module whose definitions block declares; the block is given the module. */
    @JvmStatic
    fun of(block: Function1<Any?, Any?>) = Holder(module { block(this) })
}
