package helpers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/** Colours the kit's views. */
object ViewColors {
    /** Gives the "powered by" badge (its texts and logo) the colour. */
    @JvmStatic
    fun tintPoweredBy(view: View, color: Int) {
        when (view) {
            is TextView -> view.setTextColor(color)
            is ImageView -> view.setColorFilter(color)
            is ViewGroup -> for (i in 0 until view.childCount) tintPoweredBy(view.getChildAt(i), color)
        }
    }
}
