package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws [bitmap] into its bounds through [paint]; a fade animation sets the paint's alpha and
 * [alphaFraction], from 0 (hidden) to 1 (opaque), on each frame.
 */
class FadingDrawable(val bitmap: Bitmap) : Drawable() {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    var alphaFraction = 1f
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
