/*
 * Player view whose height follows its measured width and the last width-to-height ratio stored by
 * I, capped at the screen height. onMeasure passes that height to the base measurement as an upper
 * bound. f, a and f0 do nothing.
 */
package com.selritec.ui

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import com.google.android.exoplayer2.ui.d
import x9.m_2
import x9.s_2

class AutoScalePlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : d(context, attrs, 0), m_2 {
    private val screenSize = Point()
    private val windowManager = context
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var aspectRatio = 1.777f

    override fun I(width: Int, pixelWidthHeightRatio: Float, height: Int, unappliedRotationDegrees: Int) {
        // For example, 1920x1080 gives 1.777. A height of 0 keeps the previous ratio.
        if (height == 0) return
        aspectRatio = width.toFloat() / height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = width / aspectRatio

        windowManager.defaultDisplay.getSize(screenSize)
        // Example: a width of 1080 at 1.777 gives 607.76, truncated to 607, which stays 607 on a
        // screen 2000 tall.
        val actualHeight = minOf(screenSize.y, height.toInt())

        // AT_MOST lets the base class pick a smaller height.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.AT_MOST)
        )
    }

    override fun f() {}
    override fun a(listener: s_2) {}
    override fun f0(op: Int, index: Int) {}
}
