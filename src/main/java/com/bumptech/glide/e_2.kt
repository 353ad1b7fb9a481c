package com.bumptech.glide

import android.os.Build
import androidx.biometric.BiometricManager.Authenticators

object e_2 {

    /** Whether this Android version can prompt with these authenticators (0: the prompt's default). */
    @JvmStatic
    fun j0(authenticators: Int): Boolean = when (authenticators) {
        0, Authenticators.BIOMETRIC_STRONG, Authenticators.BIOMETRIC_WEAK,
        Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL -> true
        Authenticators.DEVICE_CREDENTIAL -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        else -> false
    }
}
