package com.selritec.ui.fragments

import com.selritec.network.api.TrackingNavPage

/**
 * One page of the paper page's pager (paper, summary, related works): the id of the page's view
 * in the layout, the string of its tab title, and the page recorded when the reader moves to it.
 */
class TabPage2(val layoutId: Int, val titleId: Int, val navPage: TrackingNavPage)

typealias TabItem = TabPage2
