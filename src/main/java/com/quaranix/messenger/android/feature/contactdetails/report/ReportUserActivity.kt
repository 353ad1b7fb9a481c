package com.quaranix.messenger.android.feature.contactdetails.report

import base.BaseActivity

/** Reports a user to the workspace's moderators. */
class ReportUserActivity : BaseActivity()
