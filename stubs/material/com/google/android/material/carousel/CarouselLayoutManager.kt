package com.google.android.material.carousel

import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for Material's CarouselLayoutManager (Material 1.9+; the served Material 1.4 has none,
 * and newer Material needs an androidx.core whose resources Debian's aapt can't link). The app
 * lays no carousel out; its layout-change listener only asks the manager to lay its items out
 * again, which [t0] does.
 */
class CarouselLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /** Lays the items out again after the carousel's size changed. */
    fun t0() {
        requestLayout()
    }
}
