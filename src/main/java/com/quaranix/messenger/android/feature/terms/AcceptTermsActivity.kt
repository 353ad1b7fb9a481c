package com.quaranix.messenger.android.feature.terms

import base.BaseActivity

/** Where the user accepts the terms of use before going on. */
class AcceptTermsActivity : BaseActivity()
