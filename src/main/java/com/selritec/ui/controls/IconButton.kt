/*
 * Text button that draws a bitmap icon just before its text. The setPadding override adds the icon
 * width plus iconPadding to the left padding, so the text moves right to make room. layoutIcon
 * recomputes iconBounds on layout and text changes, and onDraw scales the bitmap into those
 * bounds. init asserts that gravity is START|CENTER_VERTICAL or CENTER.
 */
package com.selritec.ui.controls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.debug.Assertions
import com.selritec.R
import androidx.core.graphics.drawable.toBitmap

class IconButton(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {
    private var icon: Bitmap? = null
    private var iconPadding = 0
    private val iconBounds = RectF()

    init {
        context.obtainStyledAttributes(attr, R.styleable.IconButton).let { attrs ->
            try {
                icon = attrs.getDrawable(0)?.let {
                    it.toBitmap()
                }
                iconPadding = attrs.getDimensionPixelSize(1, 0)
            } catch (exc: RuntimeException) {
                Assertions.assertHandler.check(false, "Wrong IconButton arguments", exc)
            } finally {
                attrs.recycle()
            }
        }
        // Padding set during the superclass constructor was applied before icon was read and got
        // no extra room, so the current values are applied again.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom())
        Assertions.assertCondition(
            "Specify gravity = START|CENTER_VERTICAL or CENTER",
            4,
            gravity == (Gravity.START or Gravity.CENTER_VERTICAL) || gravity == Gravity.CENTER
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        icon?.let {
            canvas.drawBitmap(it, null, iconBounds, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutIcon(this, left, top, right, bottom, 0x10)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Flags 0x0f make layoutIcon use the view's own bounds instead of these zeros.
        layoutIcon(this, 0, 0, 0, 0, 0x0f /* Bottom, right, top, left */)
    }

    fun setIcon(@DrawableRes icon: Int) {
        // Recovers the base padding by removing the old icon's share: a left padding of 36 with a
        // 24-wide old icon and iconPadding 4 gives 8, and setPadding then adds the new icon's
        // width plus 4.
        val paddingLeft = getPaddingLeft() - ((this.icon?.width ?: 0) + iconPadding)
        this.icon = ContextCompat.getDrawable(context, icon)?.let { it.toBitmap() }
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom())
    }

    override fun setPadding(pl: Int, pt: Int, pr: Int, pb: Int) {
        super.setPadding(pl + ((icon?.width ?: 0) + iconPadding), pt, pr, pb)
    }

    private companion object {
        // Each set bit in flags replaces the matching bound with the view's current one
        fun layoutIcon(self: IconButton, inL: Int, inT: Int, inR: Int, inB: Int, flags: Int) {
            var l = inL
            var t = inT
            var r = inR
            var b = inB
            if (flags and 0x01 != 0) {
                l = self.left
            }
            if (flags and 0x02 != 0) {
                t = self.top
            }
            if (flags and 0x04 != 0) {
                r = self.right
            }
            if (flags and 0x08 != 0) {
                b = self.bottom
            }
            if (flags and 0x10 != 0) {
                self.text
            }
            val bitmap = self.icon

            if (bitmap != null) {
                val width = r - self.paddingRight - l - self.paddingLeft
                val text: Layout? = self.layout
                val textWidth = text?.let { txt ->
                    (0 until txt.lineCount).maxOfOrNull { txt.getLineWidth(it) }
                } ?: 0f
                // Centred text starts at width/2 - textWidth/2 in the content area and START text
                // at the padding edge: width 200 and a widest line of 100 give dx 50, and
                // paddingStart 40 gives startX 90.
                val dx = if (self.gravity == Gravity.CENTER) width / 2f - textWidth / 2f else 0f
                val startX = dx + self.paddingStart
                val bw = bitmap.width.toFloat()
                val bh = bitmap.height.toFloat()

                self.iconBounds.set(0f, 0f, bw, bh)
                // The icon ends iconPadding before the text and is vertically centred: a 24x24
                // icon with gap 4 and startX 90 spans x 62 to 86, with its top at 12 in a 48-high
                // view.
                self.iconBounds.offset(startX - bw - self.iconPadding, (b - t) / 2f - bh / 2f )
            }
        }
    }
}
