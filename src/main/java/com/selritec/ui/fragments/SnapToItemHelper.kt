/*
 * Snaps the list to an item from the host adapter's positions. findSnapView picks the view,
 * calculateDistanceToFinalSnap returns a vertical-only scroll to its nearer edge, and
 * findTargetSnapPosition turns down fling targeting.
 */
package com.selritec.ui.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * [SnapToItemHelper] snaps only when the first visible item is the adapter's empty position
 * or its first section position.
 */
internal class SnapToItemHelper(private val host: SwpDrawerFragment) : SnapHelper() {

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        val top = targetView.top
        val middle = targetView.height / 2
        // Height 200, top -120: |top| exceeds 100, so snapTo is 80 and the item scrolls off the
        // top. With top -40, the scroll is -40, which aligns the item to the top.
        val snapTo = if (abs(top) > middle) top + targetView.height else top

        return intArrayOf(0, snapTo)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // NO_POSITION makes SnapHelper leave flings alone, so snapping happens only when scrolling
        // settles.
        return RecyclerView.NO_POSITION
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val firstVisibleItem = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        return if (firstVisibleItem == host.adapter.emptyPosition
            || firstVisibleItem == host.adapter.firstSectionPosition
        ) {
            (layoutManager as LinearLayoutManager).findViewByPosition(firstVisibleItem!!)
        } else null
    }
}
