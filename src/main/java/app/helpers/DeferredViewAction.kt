/*
 * A Runnable that performs one deferred action on a view chosen by kind: 0 shows the soft
 * keyboard, 1 slides the view up into place, and any other value hides it.
 */
package app.helpers

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

class DeferredViewAction(@JvmField val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            1 -> {
                val height = view.height
                // The view starts one full height below its place, so translationYBy(-height) over
                // 100 ms ends at zero offset; a height of 48 moves from 48 to 0.
                view.translationY = height.toFloat()
                view.alpha = 1f
                view.animate().setDuration(100).translationYBy(-height.toFloat())
            }
            2 -> {
                view.visibility = View.GONE
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }
}
