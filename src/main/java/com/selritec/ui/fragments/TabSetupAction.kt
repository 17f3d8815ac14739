/*
 * Runs one of two search-screen actions chosen by index: index 0 ignores its argument and
 * navigates to the library, and any other index gives a tab a custom title view.
 */
package com.selritec.ui.fragments

import android.view.LayoutInflater
import android.widget.TextView
import com.selritec.R
import app.navigation.NavHost
import com.google.android.material.tabs.TabLayout

class TabSetupAction(private val fragment: SearchFragment, private val index: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                com.soldebex.pdf.controls.t2_2.n("Navigate: Library from search", null, 6)

                // The cast throws if the hosting activity does not implement NavHost.
                val activity = fragment.requireActivity()
                (activity as NavHost).showLibrary()
            }
            else -> {
                // Any other argument type throws ClassCastException here.
                val it = p1 as TabLayout.Tab
                val layout = it.view

                val inflater = LayoutInflater.from(fragment.requireContext())

                // attachToRoot is false because setCustomView adds the view to the tab itself.
                val customTab = inflater.inflate(R.layout.trending_tab_title, layout, false)
                // Copying the parent TabLayout's text colors makes the custom title follow the
                // same selected and unselected colors as the plain tabs.
                customTab.findViewById<TextView>(R.id.tab_title_txt)!!.setTextColor(it.parent?.tabTextColors)

                it.setCustomView(customTab)
            }
        }
    }
}
