package annotation

import android.graphics.Canvas
import android.graphics.Paint
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat

class PulseDotDrawable(activity: MainActivity) : DrawerArrowDrawable(activity) {

    val dotPaint = Paint().apply {
        color = ContextCompat.getColor(activity, R.color.securityBlue)
    }
    val dotRadius = activity.resources.getDimension(R.dimen.tabNavigationSpacingXS)
    var showDot: Boolean = false

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (showDot) {
            // Alpha falls linearly as progress rises: progress of 0 gives 255, 0.5 gives 127, 1 gives 0.
            dotPaint.alpha = (EXPANDED_DIM * (1 - progress)).toInt()
            // The centre is one radius left of the right edge and one radius down, so the circle touches the right edge
            // and y = 0.
            canvas.drawCircle(intrinsicWidth - dotRadius, dotRadius, dotRadius, dotPaint)
        }
    }

    private companion object {
        const val EXPANDED_DIM = 255
    }
}
