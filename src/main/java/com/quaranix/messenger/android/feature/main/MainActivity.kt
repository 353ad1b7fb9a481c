/*
 * On resume, the activity stores the incoming intent data as the deep link and makes sure a domain
 * is set. It keeps the current domain, otherwise uses the saved previous domain, otherwise the
 * bundled instance URL. It then routes either to AcceptTermsActivity or through a lazily created
 * StartupNavigator. On start, it runs RootBeer checks and, on a rooted device, sends each check's
 * result as a "rooted_device" tracking event.
 */
package com.quaranix.messenger.android.feature.main

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.RootBeerNative
import config.BaseUrls
import datastore.AppDataStore
import deeplink.DeepLinkHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.AppNavigator
import repository.TranslationsRepository
import startup.StartupNavigator
import timber.log.Timber
import tracking.toEventProperties
import app.prefs.PreferencesStorage
import base.BaseActivity

class MainActivity : BaseActivity() {
	@Inject lateinit var deepLinkHandler: DeepLinkHandler

	@Inject lateinit var sharedPrefsStorage: PreferencesStorage
	@Inject lateinit var appNavigator: AppNavigator

	@Inject lateinit var translationsRepository: TranslationsRepository

	@Inject lateinit var dataStore: AppDataStore

	/**
	 * Created on first access and reused on later resumes of the same activity.
	 */
	val startupNavigatorLazy: Lazy<StartupNavigator> = lazy { StartupNavigator(this) }

	companion object {
		/**
		 * Exposed as a static field on MainActivity for Java callers.
		 */
		@JvmField
		val DEFAULT_FLAG = 0
	}

	override fun onResume() {
		super.onResume()
		// String template: when the intent has no data, this stores the text "null", not an empty
		// value.
		val deepLink = "${intent.data}"
		// Overwritten on every resume, including when returning from another screen.
		sharedPrefsStorage.settings.getString("key_deep_link", "").set(deepLink)
		// Fall back to the previously used domain, then to the bundled instance URL
		if (appSettings().domain().isEmpty() &&
				(BaseUrls.readPreference(appSettings().preferences, "previous_domain", "", "get(...)") as String).isNotEmpty()
		) {
			// Reads the preference a second time rather than reusing the value checked above.
			appSettings().setDomain(BaseUrls.readPreference(appSettings().preferences, "previous_domain", "", "get(...)") as String)
		}
		// Reached only when neither the stored domain nor the previous domain gave a value.
		if (appSettings().domain().isEmpty()) {
			appSettings().setDomain(getString(R.string.coyo_instance_url))
		}
		Timber.d(
				"Domain: %s",
				appSettings().domain(),
		)
		// With a domain, routing runs in lifecycleScope and is dropped if the activity is
		// destroyed first. Otherwise the same routing runs directly.
		if (appSettings().domain().isNotEmpty()) {
			lifecycleScope.launch {
				if (sharedPrefsStorage.isLoggedInAndTermsAgreed()) {
					val navigator = navigator()
					navigator.navigate(Intent(navigator.context, AcceptTermsActivity::class.java))
				} else {
					startupNavigatorLazy.value.start()
				}
			}
		} else {
			if (sharedPrefsStorage.isLoggedInAndTermsAgreed()) {
				val navigator = navigator()
				navigator.navigate(Intent(navigator.context, AcceptTermsActivity::class.java))
			} else {
				startupNavigatorLazy.value.start()
			}
		}
	}

	override fun onStart() {
		super.onStart()
		// Uses this activity as the context for its package and file checks.
		val rootBeer = RootBeer(this)

		// The checks short-circuit, so this stops at the first one that matches.
		if (rootBeer.isRooted) {
			// Report which root checks matched
			val detections = mapOf(
					"isRooted" to "true",
					"Root Management Apps" to rootBeer.detectRootManagementApps().toString(),
					"Potentially Dangerous Apps" to rootBeer.detectPotentiallyDangerousApps().toString(),
					"Root Cloaking Apps" to (if (rootBeer.detectRootCloakingApps()) {
						true
					} else if (RootBeerNative().wasNativeLibraryLoaded()) {
						// The native library reports as loaded here. An UnsatisfiedLinkError from
						// its method is counted as a cloaking detection, so the entry reads true.
						try {
							RootBeerNative().setLogDebugMessages(false)
							false
						} catch (e: UnsatisfiedLinkError) {
							true
						}
					} else {
						false
					}).toString(),
					"TestKeys" to rootBeer.detectTestKeys().toString(),
					"BusyBoxBinary" to rootBeer.checkForBusyBoxBinary().toString(),
					"SU Binary" to rootBeer.checkForSuBinary().toString(),
					"2nd SU Binary check" to rootBeer.checkSuExists().toString(),
					"For RW Paths" to rootBeer.checkForRWPaths().toString(),
					"Dangerous Props" to rootBeer.checkForDangerousProps().toString(),
					"Root via native check" to rootBeer.checkForRootNative().toString(),
					"Magisk specific checks" to rootBeer.checkForMagiskBinary().toString(),
			)
			// All values are "true"/"false" strings. isRooted is always "true", because this only
			// runs inside the rooted branch.
			mixpanelManager.track("rooted_device", toEventProperties(detections))
		}
	}
}
