/*
 * Null, view and string helpers: a throwing null check, background recoloring chosen by drawable
 * type, image tinting and a null-or-empty test, plus four top-level mutable holders.
 */
package app.util

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView

var firstHolder: java.lang.Object? = null
var secondHolder: java.lang.Object? = null
var thirdHolder: java.lang.Object? = null
var fourthHolder: java.lang.Object? = null

fun Any?.checkNotNull(message: String) {
    if (this == null) {
        throw NullPointerException(message)
    }
}

fun setBackgroundColor(view: View, color: Int) {
    val backgroundTintMode = view.background
    // Only these three drawable types are recolored; any other background, or none, stays
    // unchanged.
    when (backgroundTintMode) {
        is GradientDrawable -> {
            backgroundTintMode.setColor(color)
        }
        is ColorDrawable -> {
            backgroundTintMode.color = color
        }
        is ShapeDrawable -> {
            backgroundTintMode.paint.color = color
        }
    }
}

fun setImageTint(imageView: ImageView?, color: Int) {
    // A null view is a no-op; SRC_ATOP keeps the image's alpha.
    imageView?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}


/**
 * Whitespace counts as content, so " " returns false.
 */
fun String?.isNullOrEmpty(): Boolean = this == null || this == ""
