/*
 * Runs the onboarding screen without requiring authentication. Button taps are forwarded to
 * OnboardingViewModel. The view model's next-page, login, skip and finish events each go to their
 * own OnBoardingEventHandler, told apart by the indices 0 to 3.
 */
package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import androidx.activity.viewModels
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityOnBoardingBinding
import delegates.ViewBindingDelegateFactory
import handlers.OnBoardingEventHandler
import observers.EventObserver
import app.prefs.PreferencesStorage
import base.BaseActivity

class OnBoardingActivity : BaseActivity(R.layout.activity_on_boarding) {
	private val viewModel by viewModels<OnboardingViewModel>()
	lateinit var sharedPrefsStorage: PreferencesStorage
	/**
	 * Calls navigator() on every access instead of caching the result.
	 */
	val navigator get() = navigator()

	private val binding by ViewBindingDelegateFactory.viewBinding(
			this, ActivityOnBoardingBinding::bind
	)

	/**
	 * Returns false, so this screen does not need the user to be logged in.
	 */
	override fun requiresAuthentication(): Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Observed with this activity as lifecycle owner, so each handler only receives events
		// while the activity is active.
		viewModel.nextPageEvent.observeEvent(
				this, EventObserver(
				1,
				OnBoardingEventHandler(0, this@OnBoardingActivity)
		)
		)
		viewModel.loginEvent.observeEvent(
				this, EventObserver(
				1,
				OnBoardingEventHandler(1, this@OnBoardingActivity)
		)
		)
		viewModel.skipEvent.observeEvent(
				this, EventObserver(
				1,
				OnBoardingEventHandler(2, this@OnBoardingActivity)
		)
		)
		viewModel.finishEvent.observeEvent(
				this, EventObserver(
				1,
				OnBoardingEventHandler(3, this@OnBoardingActivity)
		)
		)
		binding.nextButton.setOnClickListener { viewModel.nextPage() }
		binding.skipButton.setOnClickListener { viewModel.skip() }
		// Reads both fields at click time, so it sends whatever was typed when the button is
		// pressed.
		binding.loginButton.setOnClickListener { viewModel.login(binding.username.text.toString(), binding.password.text.toString()) }
	}
}
