package com.bumptech.glide

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object d_2 {

    /** The coroutine scope that ends with the owner's lifecycle. */
    fun v(owner: LifecycleOwner) = owner.lifecycleScope
}
