package com.quaranix.messenger.android.feature.fileDetails

import base.BaseActivity

/** A file's details screen; from it the user goes on to what the file belongs to. */
class FileDetailsActivity : BaseActivity()
