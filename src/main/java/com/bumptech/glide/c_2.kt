package com.bumptech.glide

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Scale-independent text sizes, as compiled callers reach them. */
object c_2 {
    @JvmStatic
    @JvmName("n")
    fun n(value: Int): TextUnit = value.sp
}
