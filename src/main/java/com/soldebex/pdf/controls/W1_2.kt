package com.soldebex.pdf.controls

import androidx.fragment.app.Fragment

/** The host of the viewer's document tabs; [d1] makes the tab of the given tag the current one. */
open class W1_2 : Fragment() {
    @JvmField
    var currentTabTag: String? = null

    open fun d1(tag: String) {
        currentTabTag = tag
    }
}
