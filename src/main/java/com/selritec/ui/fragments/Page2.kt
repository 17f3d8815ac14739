/*
 * A page title paired with its tracking page, printed as Page.
 */
package com.selritec.ui.fragments

import com.selritec.network.api.TrackingNavPage

data class Page2(
    val title: String,
    val navPage: TrackingNavPage
) {
    override fun toString(): String = "Page(title=$title, navPage=$navPage)"
}
