package com.quaranix.messenger.android.feature.search

import base.BaseActivity
import kotlin.reflect.KProperty

class SearchActivity : BaseActivity() {
    companion object {
        /** The delegated properties of the screen (it has none). */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = emptyArray()
    }
}
