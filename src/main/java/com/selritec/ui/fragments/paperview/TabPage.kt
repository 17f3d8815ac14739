/*
 * Holds one pager tab's position, tracking page and fragment factory, building the tab's fragment
 * from the adapter's paperId on demand.
 */
package com.selritec.ui.fragments.paperview

import androidx.fragment.app.Fragment

import com.selritec.network.api.TrackingNavPage

class TabPage(
    val adapter: PaperPagerAdapter,
    val position: Int,
    val navPage: TrackingNavPage,
    val fragmentFactory: (Long) -> Fragment,
) {

    /**
     * Publicly settable, so setting it back to null makes the next pageFragment read build a fresh
     * fragment.
     */
    var fragment: Fragment? = null

    // Created on first access and cached afterwards
    val pageFragment: Fragment
        get() {
            val current = fragment

            return if (current != null) current
            else fragmentFactory(adapter.paperId).apply {
                fragment = this
            }
        }
}
