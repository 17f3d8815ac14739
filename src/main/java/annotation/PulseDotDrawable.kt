package annotation

import android.graphics.Canvas
import android.graphics.Paint
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import l.g_2

class PulseDotDrawable(activity: MainActivity) : g_2(activity) {

    val dotPaint = Paint().apply {
        color = K.h_2.getColor(activity, R.color.securityBlue)
    }
    val dotRadius = activity.resources.getDimension(R.dimen.tabNavigationSpacingXS)
    var showDot: Boolean = false

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (showDot) {
            // Alpha falls linearly as i_3 rises: i_3 of 0 gives 255, 0.5 gives 127, 1 gives 0.
            dotPaint.alpha = (EXPANDED_DIM * (1 - i_3)).toInt()
            // The centre is one radius left of h and one radius down, so the circle touches x = h
            // and y = 0.
            canvas.drawCircle(h - dotRadius, dotRadius, dotRadius, dotPaint)
        }
    }

    private companion object {
        const val EXPANDED_DIM = 255
    }
}
