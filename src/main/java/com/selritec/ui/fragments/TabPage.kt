/*
 * Describes one tab: how to create its fragment, its title string resource and its tracking page;
 * the second constructor builds a plain layout fragment.
 */
package com.selritec.ui.fragments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.selritec.network.api.TrackingNavPage

data class TabPage(
        val fragmentFactory: () -> Fragment,
        @StringRes val titleId: Int,
        val navPage: TrackingNavPage
) {
    /** A tab that shows the given layout. */
    constructor(layoutId: Int, titleId: Int, navPage: TrackingNavPage) : this({ Fragment(layoutId) }, titleId, navPage)
}
