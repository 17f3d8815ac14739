/*
 * After a configured delay, animates the document viewer's vertical scroll to the position given
 * by a page coordinate, with a decelerating curve. Button-bar syncing is switched off before the
 * animation starts.
 */
package com.selritec.ui.fragments.paperview

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.delay
import listeners.AnimationCompleteListener
import app.academia.models.FloatSize
import app.ui2.AnimationUpdateListener

internal suspend fun SingleWorkFragment.animateScroll(coord: FloatSize) {
    delay(resources.getInteger(2131427408).toLong())

    // If no document host or scroll viewer is available, this returns without scrolling.
    val f = tabAdapter
            .workDocumentFragment
            .getDocumentHost()
            ?.getScrollViewer() ?: return
    f.buttonBarSyncEnabled = false

    // Animate the viewer's vertical scroll position to the offset of the coordinate.
    val pageHeight = f.viewer.pageCount.let { f.viewer.canvasHeight / it.toFloat() }.toDouble()
    // Width is treated as a one-based page number and height as an offset in pages. For example, 5
    // pages on a 5000-pixel canvas give a pageHeight of 1000, and coordinate (3, 0.25) gives 2000
    // + 250 = 2250.
    val vpos = (coord.width - 1) * pageHeight + coord.height * pageHeight
    val anim = ValueAnimator.ofInt(f.viewer.vScrollPos, vpos.toInt()).apply {
        interpolator = DecelerateInterpolator()
        duration =
                f.resources.getInteger(2131427338).toLong()
        addUpdateListener(AnimationUpdateListener(f, 4))
        addListener(AnimationCompleteListener(f, 2))
    }
    anim.start()
}
