package oc

import android.content.Context
import android.content.Intent
import android.net.Uri
import base.Navigator
import coyo.sendcomment.CommentThreadActivity

/** Opens the url in the app that views it; throws when none does. */
fun launchUrl(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/** Opens the url in the app that views it; throws when none does. */
fun Context.openUrl(url: String) = launchUrl(this, url)

/** Opens a comment's thread: scrolled to its last answer, with the answer input focused, as asked. */
fun showCommentThread(navigator: Navigator, mainCommentId: String?, scrollToEnd: Boolean, focusInput: Boolean) =
    navigator.navigate(
        Intent(navigator.context, CommentThreadActivity::class.java)
            .putExtra("mainCommentId", mainCommentId)
            .putExtra("scrollToEnd", scrollToEnd)
            .putExtra("focusInput", focusInput)
    )
