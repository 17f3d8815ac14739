/*
 * Image view that loads remote images through Glide and can clip every image to a circle and
 * stroke a circular border. Styled attributes give the placeholder, error image, circular flag,
 * border width and colour. onSizeChanged derives the border circle from the padded area, and
 * onDraw strokes it over the image. Masking lives in setImageDrawable, which Glide's view target
 * also calls for placeholder, error and loaded images.
 */
package com.selritec.ui.controls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.selritec.R
import com.bumptech.glide.Glide
import com.soldebex.pdf.controls.t2_2
import androidx.core.graphics.drawable.toBitmap

class LiveImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, defaultValue) {
    companion object {
        const val defaultValue = 0
    }

    private val glide by lazy { Glide.with(this) }
    private val placeholderDrawable: Drawable?
    private val errorDrawable: Drawable?
    private val circular: Boolean

    private val borderWidth: Float
    private val borderPaint: Paint
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    private var radius: Float = 0.toFloat()

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LiveImageView, 0, 0)
        placeholderDrawable = array.getDrawable(3)
        errorDrawable = array.getDrawable(1)
        circular = array.getBoolean(0, false)
        // -1, the default when the attribute is absent, is the marker onDraw uses to skip the
        // border.
        borderWidth = array.getDimension(4, -1f)

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = array.getColor(2, Color.WHITE)
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
        array.recycle()
        // The superclass constructor applies any XML src before circular is assigned, while it
        // still reads false, so the drawable is set again here to get masked.
        if (circular) setImageDrawable(drawable)
        if (placeholderDrawable == null || errorDrawable == null) {
            t2_2.o(Log.ERROR, "Loading or error image missing, id $id $contentDescription", null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderWidth != -1f) {
            // The radius is reduced by half the stroke so the border stays inside: 100x80 with no
            // padding gives centre (50, 40) and radius 40, and a 4px border is drawn at 38.
            canvas.drawCircle(centerX, centerY, radius - borderWidth / 2, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val effectiveWidth = w - paddingStart - paddingEnd
        val effectiveHeight = h - paddingTop - paddingBottom
        centerX = paddingLeft + effectiveWidth / 2.0f
        centerY = paddingTop + effectiveHeight / 2.0f
        radius = minOf(effectiveWidth, effectiveHeight) / 2.0f
    }

    override fun setImageDrawable(drawable: Drawable?) {
        var processedDrawable: Drawable? = if (drawable != null && circular) {
            // Mask the bitmap with a circle
            val src = drawable.toBitmap()
            val target = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
            val cnv = Canvas(target)
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            cnv.drawARGB(0, 0, 0, 0)
            // An opaque circle of radius min(w, h)/2 - 1 at the centre; SRC_IN then keeps source
            // pixels only inside it, so a 200x100 bitmap keeps a circle of radius 49 around (100,
            // 50) and the rest is transparent.
            cnv.drawCircle(src.width / 2.0f, src.height / 2.0f, minOf(src.width / 2.0f, src.height / 2.0f) - 1, maskPaint)
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            cnv.drawBitmap(src, 0f, 0f, maskPaint)
            BitmapDrawable(resources, target)
        } else {
            drawable
        }
        super.setImageDrawable(processedDrawable)
    }

    fun setImageUrl(
        url: String?,
    ) {
        // A null url shows the error image, or hides the view when no error image is configured;
        // the return inside let exits setImageUrl itself.
        if (url == null) {
            errorDrawable.let { fallback ->
                if (fallback == null) {
                    setVisibility(View.GONE)
                    return
                }
                setVisibility(View.VISIBLE)
                setImageDrawable(fallback)
            }
            return
        }
        // Both http and https pass this prefix check; anything else is logged and takes the same
        // fallback as null.
        if (!url.startsWith("http")) {
            t2_2.o(Log.ERROR, "Local image url given $url $id $contentDescription", null)
            errorDrawable.let { fallback ->
                if (fallback == null) {
                    setVisibility(View.GONE)
                    return
                }
                setVisibility(View.VISIBLE)
                setImageDrawable(fallback)
            }
            return
        }
        setVisibility(View.VISIBLE)
        glide
            .load(url)
            .placeholder(placeholderDrawable)
            .error(errorDrawable)
            .into(this)
    }
}
