/*
 * Shows one comment thread and lets the user answer it. The view model is built from the app
 * component's dependencies. It loads the comment and its answers into live data, which this
 * activity renders as plain text views. Intent extras choose the comment to load, whether to
 * scroll to the end after each answers update, and whether to focus the input. Sending goes
 * through the view model with two callbacks: one clears the input and the attachments, the other
 * shows a toast.
 */
package coyo.sendcomment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.databinding.ActivityCommentThreadBinding
import kotlinx.coroutines.Dispatchers
import viewbinding.vb

/** A comment's thread: the comment of the "mainCommentId" extra, its answers, and an answer to write. */
class CommentThreadActivity : BaseActivity(R.layout.activity_comment_thread) {

    private val binding by vb(ActivityCommentThreadBinding::bind)

    /**
     * The factory runs only when no view model exists yet for this activity. After a rotation, the
     * same view model, with the thread it has loaded, is reused and the component is not read
     * again.
     */
    val viewModel: CommentThreadViewModel by viewModels {
        viewModelFactory {
            initializer {
                val c = CoyoApplication.instance.component
                CommentThreadViewModel(
                    c.commentableRepository, c.fileUploader, c.preferencesStorage.get(), c.analyticsTracker, c.errorHandler,
                    Dispatchers.Main,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.parentComment.observe(this) { binding.parentComment.text = it?.message }
        // Each update redraws every answer, and clearing first stops the rows of the previous
        // update from staying on screen twice.
        viewModel.answers.observe(this) { answers ->
            binding.answersList.removeAllViews()
            answers.forEach { answer -> binding.answersList.addView(TextView(this).apply { text = answer.message }) }
            // post runs the scroll after the rows just added have been laid out, so fullScroll
            // reaches the real bottom. The extra is checked again on every update.
            if (intent.getBooleanExtra("scrollToEnd", false)) binding.threadScroll.post { binding.threadScroll.fullScroll(View.FOCUS_DOWN) }
        }
        if (intent.getBooleanExtra("focusInput", false)) binding.answerInput.requestFocus()
        binding.sendAnswerButton.setOnClickListener {
            viewModel.sendSubComment(
                binding.answerInput.text.toString(),
                // the sent files go with the text, so that the next answer carries none of them
                { binding.answerInput.text.clear(); viewModel.attachmentItems.value = arrayListOf() },
                { Toast.makeText(this, R.string.shared_something_went_wrong, Toast.LENGTH_SHORT).show() },
            )
        }
        // This runs only on a fresh start. A recreated activity finds the thread already in the
        // retained view model, and loading it again would repeat both requests.
        if (savedInstanceState == null) viewModel.loadThread(intent.getStringExtra("mainCommentId"))
    }
}
