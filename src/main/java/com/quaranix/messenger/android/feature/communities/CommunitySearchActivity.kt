package com.quaranix.messenger.android.feature.communities

import base.BaseActivity

/** Where the user searches all communities. */
class CommunitySearchActivity : BaseActivity()
