package actions

import android.net.Uri
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.views.EditTextWithCommitContent

/** 23: an image the keyboard commits is attached, as a picked one is. */
class ViewModelAction(private val target: Any, private val case: Int) : EditTextWithCommitContent.CommitContentListener {
    override fun onCommitContent(uri: Uri) {
        if (case == 23) (target as CreatePollOrKudosViewModel).onUriPicked(true, uri)
    }
}
