package com.selritec.ui.fragments

import com.selritec.network.api.TrackingNavPage

/** Tab page data class. */
data class TabPage(
        val layoutId: Int,
        val titleId: Int,
        val navPage: TrackingNavPage)
