/*
 * Hosts a ViewPager2 of tabs linked to a TabLayout. onCreate takes the analytics logger from the
 * application component, and logger stays null when the application is not AcademiaApplication.
 * onViewCreated shares one TabPagerAdapter among the pager, a TabPageChangeTracker and the
 * TabLayoutMediator callback.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.tasks5.CallbackAdapter
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabsFragment : Fragment(R.layout.fragment_tabs) {
    var logger: LoggingCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The context may be null here, and then no component is looked up.
        val applicationContext = context?.applicationContext
        val appComponent = if (applicationContext is AcademiaApplication) applicationContext.appComponent() else null
        if (appComponent != null) {
            // The view model factory is resolved but not kept by this fragment.
            appComponent.viewModelFactoryProvider.get()
            logger = appComponent.analyticsTracker.get()
        }
        // Dependencies are resolved before the superclass onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewpager = view.findViewById<ViewPager2>(R.id.fragment_tabs_viewpager)!!
        val tablayout = view.findViewById<TabLayout>(R.id.fragment_tabs_tablayout)!!
        val pagerAdapter = TabPagerAdapter(this)
        viewpager.adapter = pagerAdapter
        viewpager.registerOnPageChangeCallback(TabPageChangeTracker(pagerAdapter, this))
        // attach needs the pager adapter to be set already, which the earlier assignment
        // guarantees, and it keeps the tabs in step with the pages.
        TabLayoutMediator(tablayout, viewpager, CallbackAdapter(pagerAdapter, 14)).attach()
    }


}
