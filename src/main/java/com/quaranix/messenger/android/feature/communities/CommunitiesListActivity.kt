/*
 * Hosts three community tabs in a ViewPager2 fed by CommunitiesPagerAdapter, under a toolbar that
 * scrolls away and comes back on any upward scroll. The activity title follows a translated
 * LiveData, while each tab label is read from its translation's current value when
 * TabLayoutMediator configures that tab. The search button opens CommunitySearchActivity. An
 * intent extra can preselect a tab once the mediator has attached and created the tabs.
 */
package com.quaranix.messenger.android.feature.communities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import community.CommunitiesPagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCommunitiesListBinding
import databinding.ViewDetailScreenToolbarBinding
import javax.inject.Inject
import repository.TranslationsRepository
import viewbinding.vb

@AndroidEntryPoint
class CommunitiesListActivity : BaseActivity(R.layout.activity_communities_list) {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    private val binding by vb(ActivityCommunitiesListBinding::bind)
    private val toolbarBinding by vb(ViewDetailScreenToolbarBinding::bind)
    private val pagerAdapter by lazy { CommunitiesPagerAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.title = null
        (toolbarBinding.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS

        // The title updates every time the translation emits, for as long as the activity is
        // started.
        translationsRepository.translate(R.string.communities_title).observe(this) { title = it }

        toolbarBinding.backButton.setOnClickListener { onBackPressed() }
        toolbarBinding.searchButton
            .apply {
                visibility = View.VISIBLE
                setOnClickListener { startActivity(Intent(this@CommunitiesListActivity, CommunitySearchActivity::class.java)) }
            }

        binding
            .apply {
                viewPager.apply {
                    adapter = pagerAdapter
                    // With swiping disabled, pages change only through tab taps, which the
                    // mediator forwards to the pager.
                    isUserInputEnabled = false
                }
            }
            .apply {
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.context, R.color.action_color))
                tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                // One tab is created per adapter item, and positions other than 0 to 2 get no
                // text. Each translation's LiveData must already hold a value when its tab is
                // configured, otherwise the !! throws NullPointerException.
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    when (position) {
                        0 -> tab.text = translationsRepository.translate(R.string.tab_joined).value!!
                        1 -> tab.text = translationsRepository.translate(R.string.tab_invitations).value!!
                        2 -> tab.text = translationsRepository.translate(R.string.tab_available_communities).value!!
                    }
                }.attach()
            }

        // This has to run after attach(), because the tabs only exist once the mediator has
        // created them.
        if (intent.getBooleanExtra(EXTRA_SHOW_INVITATION_LIST, false)) {
            // The tab index comes from the ordinal of INVITATIONS in CommunityLocalType. If no tab
            // has that index, getTabAt returns null and nothing is selected.
            binding.tabLayout.getTabAt(CommunityLocalType.INVITATIONS.ordinal)?.select()
        }

        // This runs on every onCreate, so a recreated activity records the screen again.
        mixpanelManager.trackScreen("Community List")
    }

    companion object {
        const val EXTRA_SHOW_INVITATION_LIST = "showInviteList"
    }
}
