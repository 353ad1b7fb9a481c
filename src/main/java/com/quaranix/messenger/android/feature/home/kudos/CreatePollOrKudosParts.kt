package com.quaranix.messenger.android.feature.home.kudos

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.kudos.CreatePollOrKudosLambda
import app.share.ShareViewModel

/** The text the create screen was started with (Intent.EXTRA_TEXT), to start the description or message with. */
class BindingFactory(activity: CreatePollOrKudosActivity) : ShareViewModel() {
    init {
        shareState.value = activity.intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
    }
}

/** The screen's content, made once per activity. */
class CreatePollOrKudosContent(val activity: CreatePollOrKudosActivity)

/** The create screen: the app's theme, a surface and the navigation host of the form. */
@Composable
fun CreatePollOrKudosScreen(activity: CreatePollOrKudosActivity) = CreatePollOrKudosLambda(activity, 2).renderContent(currentComposer, 0)
