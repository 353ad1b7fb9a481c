package com.quaranix.messenger.android.feature.home.timeline.createitem

import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import jc.ActivityCreateTimelineItemBinding

/** Writes a new timeline item of the type the intent names. */
class CreateTimelineItemActivity : BaseActivity(R.layout.activity_create_timeline_item) {

    val binding by lazy { ActivityCreateTimelineItemBinding.bind(findViewById(android.R.id.content)) }
}
