package app.lifecycle
import android.graphics.drawable.AnimationDrawable
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Dispatches on type, and target must be of the class that branch casts to, or run throws
 * ClassCastException. Every type above 7 starts an AnimationDrawable.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {

            4 -> {
                (target as CarouselLayoutManager).t0()
            }

            else -> {
                (target as AnimationDrawable).start()
            }
        }
    }
}
