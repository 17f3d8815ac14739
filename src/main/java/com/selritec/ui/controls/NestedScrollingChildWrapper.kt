/*
 * FrameLayout that handles the NestedScrollingChild calls by passing each one unchanged to
 * scrollingChildDelegate and returning its result. This lets a nested-scrolling parent reach the
 * delegate through the wrapper. The delegate can be assigned from outside or, if still unset when
 * inflation finishes, from b_2.d. Until it is set, every forwarded call throws
 * UninitializedPropertyAccessException.
 */
package com.selritec.ui.controls

import android.content.Context
import android.support.v4.media.session.b_2
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChild
import androidx.recyclerview.widget.RecyclerView

/**
 * Acts as a wrapper for a `NestedScrollingChild`.
 */
class NestedScrollingChildWrapper(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), NestedScrollingChild {
    lateinit var scrollingChildDelegate: NestedScrollingChild

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) : Boolean {
        return scrollingChildDelegate.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return scrollingChildDelegate.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return scrollingChildDelegate.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ) = scrollingChildDelegate.dispatchNestedScroll(
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        offsetInWindow
    )

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildDelegate.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        // Both this getter and its setter bypass View's own flag, so enabling nested scrolling on
        // the wrapper only changes the delegate.
        return scrollingChildDelegate.isNestedScrollingEnabled
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This will be called when the view is inflated
        // The constructor will not provide this functionality as inflation only inflates the root layout
        if (!::scrollingChildDelegate.isInitialized) {
            // A delegate assigned before inflation finishes is kept; otherwise a non-null result
            // of b_2.d for this view and the RecyclerView class becomes the delegate, and a null
            // result leaves it unset.
            b_2.d(this, RecyclerView::class)?.let {
                scrollingChildDelegate = it
            }
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        scrollingChildDelegate.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int) : Boolean {
        return scrollingChildDelegate.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        return scrollingChildDelegate.stopNestedScroll()
    }
}
