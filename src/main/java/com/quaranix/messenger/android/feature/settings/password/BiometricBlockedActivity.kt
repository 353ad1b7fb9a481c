package com.quaranix.messenger.android.feature.settings.password

import base.BaseActivity
import base.NavigatorFactory

/** Shown while biometric unlock is blocked. */
class BiometricBlockedActivity : BaseActivity() {

    val navigatorFactory = NavigatorFactory()
}
