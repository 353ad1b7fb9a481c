/*
 * Shows a screen whose only action sends the user to this app's store listing. The button listener
 * calls openStorePage, which first tries the market: scheme so an installed store app can open,
 * and on ActivityNotFoundException retries with the web listing URL using the same flags. Any
 * exception that escapes either attempt is caught and logged in the listener, and the user stays
 * on this screen.
 */
package com.quaranix.messenger.android.feature.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import databinding.ActivityEnforceAppUpdateBinding
import timber.log.Timber
import viewbinding.vb

class EnforceAppUpdateActivity : BaseActivity(R.layout.activity_enforce_app_update) {

    private val binding by vb(ActivityEnforceAppUpdateBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.updateButton.setOnClickListener {
            try {
                openStorePage(this@EnforceAppUpdateActivity)
            } catch (error: Exception) {
                // The web fallback's startActivity runs inside openStorePage's catch block, so if
                // it also fails, its exception ends up here.
                Timber.e(error, "Opening Play or Appstore failed.")
            }
        }
    }

    companion object {
        private const val STORE_APP_URI = "market://details?id="
        private const val STORE_URI = "https://play.google.com/store/apps/details?id="

        private fun openStorePage(context: Context) {
            var intent = Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP_URI + context.packageName))
            // NO_HISTORY keeps the opened store activity out of the history stack once the user
            // leaves it.
            var flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            // FLAG_ACTIVITY_NEW_DOCUMENT exists only from Lollipop, so older versions get
            // FLAG_ACTIVITY_CLEAR_TASK, with the FLAG_ACTIVITY_NEW_TASK it needs, instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                flags = flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            } else {
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.addFlags(flags)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the web store page when no store app can handle the intent
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URI + context.packageName))
                // The fallback reuses the flags built above, so both attempts open the listing the
                // same way.
                intent.addFlags(flags)
                context.startActivity(intent)
            }
        }
    }
}
