/*
 * Holds a search page's type, which may be null, its tracking page, an optional search callback
 * and a function that sets up its tab.
 */
package com.selritec.ui.fragments

import com.google.android.material.tabs.TabLayout
import com.selritec.network.api.TrackingNavPage
import com.selritec.viewModels.StringCallback

data class PageConfig(
    @JvmField
    val type: SearchPageFragment.Type?,
    val navPage: TrackingNavPage,
    val searchListener: StringCallback?,
    val tabInitializer: (TabLayout.Tab) -> Unit
)
