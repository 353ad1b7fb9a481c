/*
 * Creates and styles the rich-content comment EditText when invoked with a Context, as a function
 * object suited to an AndroidView factory. The view gets fixed sizing (three to five lines, 17sp
 * text, no background), its hint and starting text from the constructor values, and is wired to
 * the view model through a commit-content listener and a text watcher. Binding to UI state happens
 * only when enableFeature is true.
 */
package app.kudos

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import actions.ViewModelAction
import callbacks.BindCallback
import compat.EditTextCompat
import editing.EditTextBinder
import ui.UiState

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.views.EditTextWithCommitContent

/**
 * AndroidView factory for the main comment EditText.
 */
@Suppress("FunctionNaming")
class CommentEditTextFactory(
    private val useAltHint: Boolean,
    private val strings: PollOrKudosStrings,
    private val initialText: String,
    private val enableFeature: Boolean,
    private val uiState: UiState,
    private val viewModel: CreatePollOrKudosViewModel
) : (Context) -> EditTextWithCommitContent {
    override fun invoke(context: Context): EditTextWithCommitContent {
        return EditTextWithCommitContent(context, null, 0).apply {
            setTextAppearance(R.style.TextStyle_Engage_Regular)
            width = maxWidth
            minLines = 3
            maxLines = 5
            background = null
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            // The API 34 adjustments are applied only on Android 14 and later; older versions skip
            // them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                EditTextCompat.applyApi34(this)
            }
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            gravity = Gravity.TOP or Gravity.START
            hint = if (useAltHint) strings.alternateHint else strings.defaultHint
            setText(initialText)
            setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            setHintTextColor(ContextCompat.getColor(context, R.color.disabled_text_color))
            setCommitContentListener(
                ViewModelAction(viewModel, 23),
            )
            // Kind 0 makes the watcher pass the lowercased text to the view model's onTextTyped
            // and copy the text into its search term state after each change.
            addTextChangedListener(TextWatcherAdapter(viewModel, 0))
            if (enableFeature) {
                EditTextBinder.bind(this, uiState, BindCallback(29))
            }
        }
    }
}
