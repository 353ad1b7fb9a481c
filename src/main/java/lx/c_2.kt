package lx

import timber.log.Timber

object c_2 {

    /** The debug log. */
    val a = Debug

    object Debug {
        fun a(message: String, vararg args: Any?) = Timber.d(message, *args)
    }
}
