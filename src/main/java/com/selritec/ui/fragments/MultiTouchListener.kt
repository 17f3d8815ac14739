/*
 * For kind 0, sends each touch on a view to a GestureDetector held by a TaskHolder and to a
 * ScaleGestureDetector, and consumes the event; other kinds do nothing and return false.
 */
package com.selritec.ui.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import app.ad.TaskHolder

class MultiTouchListener(
    private val kind: Int,
    private val target: Any,
    private val helper: Any
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val holder = target as TaskHolder
                val gestureDetector = holder.target as GestureDetector
                val scaleDetector = helper as ScaleGestureDetector
                // The click is reported on every event, before either detector sees it.
                view.performClick()
                gestureDetector.onTouchEvent(event)
                scaleDetector.onTouchEvent(event)
                // Returning true consumes the event, so the view keeps receiving the later move
                // and up events of the same gesture.
                return true
            }
            // Only kind 0 is constructed; kinds 1 and 2 are kept in MultiTouchListenerUncalled.kt.
            else -> return false
        }
    }
}
