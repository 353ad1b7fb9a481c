package com.quaranix.messenger.android.feature.fileDetails

import androidx.lifecycle.ViewModel
import app.files.FileRepository
import core.FeatureManager
import hg.SocialReactionsRepository
import repository.LikesRepository
import utils.MixpanelManager

/** The state of the file details screen. */
@Suppress("UNUSED_PARAMETER")
class FileDetailsViewModel(
    fileRepository: FileRepository,
    likesRepository: LikesRepository,
    mixpanelManager: MixpanelManager,
    featureManager: FeatureManager,
    socialReactionsRepository: SocialReactionsRepository,
) : ViewModel()
