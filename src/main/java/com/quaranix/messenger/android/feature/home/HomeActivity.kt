package com.quaranix.messenger.android.feature.home

import base.BaseActivity

/** The signed-in user's start screen. */
class HomeActivity : BaseActivity()
