package com.bumptech.glide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object d_2 {

    /** The coroutine scope that ends with the owner's lifecycle. */
    fun v(owner: LifecycleOwner) = owner.lifecycleScope

    /** A colour resource, read in the composition of the composer (as compiled callers ask for it). */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    @JvmName("l")
    fun l(id: Int, composer: Composer): Color = Color(ContextCompat.getColor(composer.consume(LocalContext), id))
}
