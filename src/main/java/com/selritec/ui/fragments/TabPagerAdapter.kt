/*
 * Supplies pager fragments in one of two modes, fixed by the constructor used. Built from
 * TabsFragment, it has four reader tabs that each build a ReadersFragment; built from
 * HomeFragment, it has home pages whose fragments are made by reflection. mode tells
 * createFragment how to cast the untyped pages list, and the page count is the list size in both
 * modes.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.newsfeed.HomePage
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.home.HomeFragment
import com.selritec.ui.fragments.home.NewsfeedFragment
import com.selritec.ui.fragments.home.TopicsFragment
import kotlin.reflect.full.primaryConstructor

/** Pager adapter for the reader tabs and the home tabs. */
class TabPagerAdapter : FragmentStateAdapter {

    // 0: reader tabs, 1: home tabs.
    val mode: Int
    val pages: List<Any>

    constructor(fragment: TabsFragment): super(fragment) {
        mode = 0
        pages = listOf(
                Page2(
                        fragment.getString(2131953166),
                        TrackingNavPage.READERS_ALL),
                Page2(
                        fragment.getString(2131953167),
                        TrackingNavPage.READERS_ENGAGED),
                Page2(
                        fragment.getString(2131953169),
                        TrackingNavPage.READERS_IN_NETWORK),
                Page2(
                        fragment.getString(2131953168),
                        TrackingNavPage.READERS_IN_FIELD))
    }

    constructor(fragment: HomeFragment): super(fragment) {
        mode = 1
        pages = listOf(HomePage(
                NewsfeedFragment::class, 2131952594, TrackingNavPage.HOME))

        pages.find { (it as HomePage).fragmentClass == TopicsFragment::class }
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            0 -> {
                val navPage = (pages[position] as Page2).navPage
                ReadersFragment().apply {
                    arguments = Bundle().apply {
                        // The tab's nav page is passed as its code under ReadersNavPage, the only
                        // tab-specific argument the new fragment receives.
                        putInt("ReadersNavPage", navPage.code)
                    }
                }
            }
            else -> {
                // The fragment class is instantiated through its primary constructor with no
                // arguments; !! throws if the class has no primary constructor, and call throws if
                // that constructor needs parameters.
                val page = pages[position] as HomePage
                (page.fragmentClass.primaryConstructor?.call() as Fragment?)!!
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
        	0 -> pages.size
            else -> pages.size
        }
    }
}
