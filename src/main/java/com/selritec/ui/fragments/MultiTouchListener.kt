package com.selritec.ui.fragments

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import com.instabug.chat.annotation.AnnotationLayout
import app.ad.TaskHolder
import app.util.CommonUtils
import searchbar.SearchBarHost
import core.util.CoreUtils

/**
 * kind picks the branch and fixes the runtime types of target and helper. A type mismatch throws
 * ClassCastException.
 */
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
                view.performClick()
                // Every event reaches both detectors. Returning true, even for ACTION_DOWN, keeps
                // the rest of the gesture coming here.
                gestureDetector.onTouchEvent(event)
                scaleDetector.onTouchEvent(event)
                return true
            }

            1 -> {
                val layout = target as AnnotationLayout
                val imageView = helper as ImageView
                // ACTION_DOWN tints with the primary colour and ACTION_UP sets layout.d. Other
                // actions, cancel included, leave the tint as it is. Returning false leaves the
                // touch to the view.
                if (event.action == 0) {
                    CommonUtils.setImageTint(imageView, CoreUtils.getPrimaryColor())
                    return false
                }
                if (event.action != 1) {
                    return false
                }
                CommonUtils.setImageTint(imageView, layout.d)
                return false
            }

            else -> {
                val host = target as SearchBarHost
                val fallbackView = helper as View
                // Acts only on ACTION_UP. A set clickAction takes precedence over the fallback
                // view's click.
                if (event.action != 1) {
                    return false
                }
                val action = host.clickAction
                if (action != null) {
                    action.invoke()
                    return true
                }
                return fallbackView.performClick()
            }
        }
    }
}
