/*
 * Toggles the reflow reader's overlay controls on each finger lift. If they are showing, it calls
 * hideControls. Otherwise it slides the top views down, the reflow container down by the toolbar
 * height and the bottom views up into place, all over one shared duration.
 */
package com.selritec.ui.fragments

import android.view.MotionEvent
import android.view.View
import com.selritec.R
import com.soldebex.pdf.controls.A2_2

@Suppress("FunctionName")
class ReflowTouchListener(private val reflowFragment: ReflowReaderFragment) : A2_2 {
    override fun m(event: MotionEvent) {
        reflowFragment.apply {
            if (event.action == MotionEvent.ACTION_UP) {
                if (controlsVisible) {
                    hideControls()
                } else {
                    val duration =
                        resources.getInteger(R.integer.pdf_viewctrl_view_mode_animation_time)
                            .toLong()

                    for (v in topViews) {
                        v.visibility = View.VISIBLE
                        // Each view starts offset by its own height and animates to 0; for
                        // example, a 56-pixel top bar starts at -56, while bottom views start at
                        // +height.
                        v.translationY = -v.height.toFloat()
                        v.animate()
                            .translationY(0f)
                            .setDuration(duration)
                            .start()
                    }

                    reflowContainer.translationY = -toolbarBackground.height.toFloat()
                    reflowContainer.animate()
                        .translationY(0f)
                        .setDuration(duration)
                        .start()

                    for (v in bottomViews) {
                        v.visibility = View.VISIBLE
                        v.translationY = v.height.toFloat()
                        v.animate()
                            .translationY(0f)
                            .setDuration(duration)
                            .start()
                    }

                    // This is set at once, not when the animations finish, so a tap during the
                    // slide-in hides the controls again.
                    controlsVisible = true
                }
            }
        }
    }

}
