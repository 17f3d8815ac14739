/*
 * Fills the whole canvas with a background colour and draws one line of text centred on it,
 * reporting the fixed width and height given at construction as its intrinsic size. setAlpha
 * changes both the text paint and the alpha byte of the background colour.
 */
package com.selritec.ui.lib

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.floor

class TextPlaceholderDrawable(
    private var color: Int,
    textColor: Int,
    textSizePx: Float,
    private val text: String,
    private val intrinsicWidth: Int,
    private val intrinsicHeight: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = textSizePx
    }
    private val bounds = Rect()

    override fun draw(canvas: Canvas) {
        canvas.drawColor(color)
        paint.getTextBounds(text, 0, text.length, bounds)
        // The offsets put the centre of the text box on the centre of the canvas: with a 100x100
        // canvas and text bounds 0..40 across and -20..0 down, x is 30 and the baseline y is 60.
        val paddingX = canvas.width / 2f - bounds.exactCenterX()
        val paddingY = canvas.height / 2f - bounds.exactCenterY()
        canvas.drawText(
            text,
            /* x = */ floor(paddingX),
            /* y = */ paddingY,
            /* paint = */ paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // Replaces only the top byte: alpha 0x80 on 0xFF336699 gives 0x80336699.
        color = (alpha shl 24) or (color and 0xFFFFFF)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth() = intrinsicWidth

    override fun getIntrinsicHeight() = intrinsicHeight

}
