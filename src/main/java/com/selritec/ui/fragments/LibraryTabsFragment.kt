/*
 * Hosts two library tabs, papers and collections, in a ViewPager2 whose pages and titles both come
 * from the shared `tabs` list. Once the view is started, it runs a notification-permission
 * coroutine. onCreate pulls the view-model factory and event recorder from the application
 * component before anything reads them, then builds the permission requester. onCreateView wires
 * the pager, the tab strip and a tab-change listener, and can jump to a start tab passed in the
 * arguments.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.NotificationPermissionRequester
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class LibraryTabsFragment: Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var notificationPermissionLauncher: NotificationPermissionRequester
    lateinit var eventRecorder: LoggingCallbacks

    private val featureFlagViewModel: FeatureFlagViewModel by activityViewModels()
    /**
     * Resolved lazily from the activity's store, so viewModelFactory must already be set by
     * onCreate when this is first read, or the lateinit read throws.
     */
    val viewModel: AbTestViewModel by activityViewModels { viewModelFactory }

    companion object {
         /**
          * A page's index in this list is its pager position, and TabLayoutMediator reads titleId
          * by position, so the order here sets both page order and title order.
          */
         val tabs: List<TabPage> = listOf(
            TabPage(::LibraryFragment, R.string.library_tab_papers, TrackingNavPage.LIBRARY),
            TabPage(::BulkDownloadFragment, R.string.library_tab_collections,TrackingNavPage.COLLECTIONS)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
            eventRecorder = it.eventRecorderProvider.get()
        }
        // Must stay after the component block, which assigns the eventRecorder handed in here.
        notificationPermissionLauncher = NotificationPermissionRequester(this, eventRecorder, TrackingNavPage.LIBRARY)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_library_tabs, container, false).apply {
        val adapter = TabFragmentAdapter(this@LibraryTabsFragment)
        val pager = findViewById<ViewPager2>(R.id.tabs_pager)!!
        val tabLayout = findViewById<TabLayout>(R.id.tabs)!!

        pager.adapter = adapter
        // Swiping is off, so pages change only through tab selection or by setting currentItem.
        pager.isUserInputEnabled = false
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.setText(tabs[position].titleId)
        }.attach()
        tabLayout.addOnTabSelectedListener(TabPageChangeListener(pager, this@LibraryTabsFragment))
        // getInt returns 0 when StartTab is absent, so arguments without that key select the
        // papers tab. Removing the key applies it only once, and later view creations read 0.
        arguments?.let { it ->
            pager.currentItem = it.getInt("StartTab")
            arguments?.remove("StartTab")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On the view lifecycle, launchWhenStarted runs the block only while the view is at least
        // STARTED and cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { this@LibraryTabsFragment.NotificationPermissionCoroutine() }
    }

}
