package messages

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The app's short message bar at the bottom of a screen, shown through Material's Snackbar.
 * A duration of 0 is long, -1 short (Snackbar's LENGTH_ values).
 */
class MessageBar private constructor(val snackbar: Snackbar) {

    fun show() = snackbar.show()

    /** Dismisses the bar; the event is the reason the caller gives (1 = its action was clicked). */
    fun dispatchDismiss(event: Int) = snackbar.dismiss()

    companion object {
        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int) = MessageBar(Snackbar.make(view, text, duration))

        @JvmStatic
        @JvmOverloads
        fun make(view: View, resId: Int, duration: Int = Snackbar.LENGTH_LONG) = MessageBar(Snackbar.make(view, resId, duration))
    }
}
