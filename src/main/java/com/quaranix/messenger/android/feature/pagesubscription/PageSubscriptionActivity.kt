package com.quaranix.messenger.android.feature.pagesubscription

import base.BaseActivity

/** The pages the user follows. */
class PageSubscriptionActivity : BaseActivity()
