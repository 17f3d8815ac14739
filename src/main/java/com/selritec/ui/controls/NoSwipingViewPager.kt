package com.selritec.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * `ViewPager` that does not support swiping manually with fingers.
 */
class NoSwipingViewPager(context: Context, attr: AttributeSet?) : ViewPager(context, attr) {
    /**
     * Returning false means the pager never takes a gesture away from its children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Do not intercept touch events
        return false
    }

    /**
     * Returning false means the pager never handles a gesture itself.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Do not handle touch events
        return false
    }
}
