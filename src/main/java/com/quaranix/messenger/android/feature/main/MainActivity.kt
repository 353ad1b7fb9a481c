package com.quaranix.messenger.android.feature.main

import android.content.Intent
import android.os.Build
import com.bumptech.glide.d_2
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.scottyab.rootbeer.RootBeerNative
import config.BaseUrls
import datastore.AppDataStore
import deeplink.DeepLinkHandler
import i.q0_2
import javax.inject.Inject
import kotlinx.coroutines.launch
import lx.c_2
import navigation.AppNavigator
import repository.TranslationsRepository
import startup.StartupNavigator
import app.prefs.PreferencesStorage
import base.BaseActivity

class MainActivity : BaseActivity() {
	@Inject lateinit var deepLinkHandler: DeepLinkHandler

	@Inject lateinit var sharedPrefsStorage: PreferencesStorage
	@Inject lateinit var appNavigator: AppNavigator

	@Inject lateinit var translationsRepository: TranslationsRepository

	@Inject lateinit var dataStore: AppDataStore

	val startupNavigatorLazy: Lazy<StartupNavigator> = lazy { StartupNavigator(this) }

	companion object {
		@JvmField
		val DEFAULT_FLAG = 0
	}

	override fun onResume() {
		super.onResume()
		val storage = sharedPrefsStorage
		// A missing intent URI is stored as the text "null", not as an empty string.
		val deepLink = "${intent.data}"
		val preferenceStore = storage.preferenceStore
		c0.l_2(preferenceStore.a, "key_deep_link", "", ah.h_2.a, preferenceStore.b).u(deepLink)
		// Fall back to the previously used domain, then to the bundled instance URL
		if (appSettings().domain().isEmpty() &&
				(BaseUrls.readPreference(appSettings().preferences, "previous_domain", "", "get(...)") as String).isNotEmpty()
		) {
			// The stored previous domain is read twice, once to test it and once to apply it.
			appSettings().setDomain(BaseUrls.readPreference(appSettings().preferences, "previous_domain", "", "get(...)") as String)
		}
		// After this step the domain is empty only if the bundled instance URL is empty too.
		if (appSettings().domain().isEmpty()) {
			appSettings().setDomain(getString(R.string.coyo_instance_url))
		}
		c_2.a.a(
				"Domain: %s",
				appSettings().domain(),
		)
		// Both branches make the same choice between the terms screen and startup. Only the
		// non-empty branch runs that choice inside a coroutine.
		if (appSettings().domain().isNotEmpty()) {
			d_2.v(this).launch {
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
		val rootBeer = q0_2(this)

		// The checks short-circuit, so this stops at the first one that matches. Build.TAGS may be
		// null, which counts as not matching.
		if (rootBeer.q(ArrayList<String?>(listOf<String>(*tm.a_2.a))) || rootBeer.q(
					ArrayList<String?>().apply {
						addAll(listOf<String>(*tm.a_2.b))
					},
				) || q0_2.h("su") || q0_2.i() || q0_2.j() || Build.TAGS?.contains(
					"test-keys",
				) == true || q0_2.l() || rootBeer.k() || q0_2.h("magisk")
		) {
			// Report which root checks matched
			val detections = mapOf(
					"isRooted" to "true",
					"Root Management Apps" to rootBeer.q(ArrayList<String?>(listOf<String>(*tm.a_2.a))).toString(),
					"Potentially Dangerous Apps" to rootBeer.q(ArrayList<String?>().apply {
						addAll(listOf<String>(*tm.a_2.b))
					}).toString(),
					"Root Cloaking Apps" to (if (rootBeer.q(ArrayList<String?>(listOf<String>(*tm.a_2.c)))) {
						true
					} else if (RootBeerNative().wasNativeLibraryLoaded()) {
						try {
							RootBeerNative().setLogDebugMessages(rootBeer.e)
							false
						} catch (e: UnsatisfiedLinkError) {
							true
						}
					} else {
						false
					}).toString(),
					"TestKeys" to (Build.TAGS != null && Build.TAGS!!.contains("test-keys")).toString(),
					"BusyBoxBinary" to q0_2.h("busybox").toString(),
					"SU Binary" to q0_2.h("su").toString(),
					"2nd SU Binary check" to q0_2.l().toString(),
					"For RW Paths" to q0_2.j().toString(),
					"Dangerous Props" to q0_2.i().toString(),
					"Root via native check" to rootBeer.k().toString(),
					"Magisk specific checks" to q0_2.h("magisk").toString(),
			)
			// This is sent on every onStart while any check matches, not once per install.
			mixpanelManager.track("rooted_device", bi.l_2.T(detections))
		}
	}
}
