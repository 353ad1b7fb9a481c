package com.quaranix.messenger.android.feature.onboard.sso

import base.BaseActivity

/** Where the single sign-on page returns to. */
class ReceiveSsoCallbackActivity : BaseActivity() {

    val navigator get() = navigator()

    override fun requiresAuthentication() = false
}
