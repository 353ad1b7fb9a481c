package app.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The text a screen was given to share (empty when none). */
open class ShareViewModel : ViewModel() {
    @JvmField
    val shareState = MutableLiveData("")
}
