/*
 * A view that covers itself in the mask colour and leaves a centred circle of windowRadius painted
 * with the window colour. The radius and colours come from XML attributes. getMask builds the
 * bitmap when it is first needed and caches it. Changing either colour, or a size change, drops
 * the cache, so the next onDraw builds it again.
 */
package com.selritec.ui.controls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.selritec.R

class WindowMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    val windowRadius: Float
    var windowColor: Int = 0
        set(color) {
            field = color
            this.mask = null
            invalidate()
        }
    /**
     * Uses the same default as the attribute fallback in init.
     */
    var maskColor: Int = -0x77000001
        set(color) {
            field = color
            this.mask = null
            invalidate()
        }
    private val maskPaint: Paint
    private var mask: Bitmap? = null

    init {

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.WindowMaskView, 0, 0)
        // Attributes are read by index, so the indices must follow the attribute order of the
        // WindowMaskView styleable.
        windowRadius = attributes.getDimension(2, 0f)
        windowColor = attributes.getColor(1, 0)
        maskColor = attributes.getColor(0, -0x77000001)
        // The TypedArray must not be read after recycle, so every value is taken first.
        attributes.recycle()

        maskPaint = Paint()
    }

    // Cached bitmap: the mask colour with a centred circle in the window colour
    private fun getMask(): Bitmap {
        var result = mask
        if (result == null) {
            // Uses the current width and height. createBitmap rejects zero sizes, so this only
            // works once the view has been laid out.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val maskCanvas = Canvas(result)
            maskCanvas.drawColor(maskColor)

            val x = width / 2f
            val y = height / 2f
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, which gives the circle a smooth edge.
            val backgroundClipPaint = Paint(1)
            backgroundClipPaint.color = windowColor
            // SRC_IN multiplies the circle colour by the mask's alpha. With the default
            // windowColor of 0, the circle becomes a clear hole that shows what lies beneath.
            backgroundClipPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            maskCanvas.drawCircle(x, y, windowRadius, backgroundClipPaint)

            mask = result
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = getMask()
        canvas.drawBitmap(bitmap, 0f, 0f, maskPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Drops the cached bitmap so the next draw builds one at the new size.
        mask = null
    }
}
