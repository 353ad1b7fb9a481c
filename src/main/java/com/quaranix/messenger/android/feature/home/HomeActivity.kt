/*
 * The home screen activity, holding its view model and a snack bar factory.
 */
package com.quaranix.messenger.android.feature.home

import androidx.activity.viewModels
import base.BaseActivity
import hc.DefaultSnackBarFactory

/** The signed-in user's start screen. */
class HomeActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity.
     */
    val homeViewModel by viewModels<HomeViewModel>()

    val snackBarFactory = DefaultSnackBarFactory()
}
