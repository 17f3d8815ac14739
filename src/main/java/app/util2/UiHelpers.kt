/*
 * Declares font-retrieval callbacks for subclasses, plus stateless helpers to run a task
 * synchronously, test views for non-blank text, and measure point distances.
 */
package app.util2

import app.bririnor.MultiTaskCallable
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import java.util.Collections
import java.util.concurrent.FutureTask

abstract class UiHelpers {
    abstract fun onFontRetrieved(typeface: Typeface, isLocal: Boolean)


    abstract fun onFontRetrieveFailed(errorCode: Int)

    companion object {

        fun runTaskNow(taskAction: com.instabug.library.visualusersteps.l_2): FutureTask<Any?> {
            // run() executes on the calling thread, so the returned future is already complete;
            // exceptions are captured in it, not thrown here.
            val futureTask = FutureTask<Any?>(MultiTaskCallable(taskAction, 11))

            futureTask.run()

            return futureTask
        }



        fun hasContentDescription(view: View): Boolean {
            val contentDescription: CharSequence? = view.getContentDescription()
            // Whitespace-only descriptions count as absent.
            return contentDescription != null && !contentDescription.isBlank()
        }

        fun hasText(view: TextView?): Boolean {
            val text: CharSequence? = view?.getText()
            // A null view yields false.
            return text != null && !text.isBlank()
        }

        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val deltaX = x2 - x1
            val deltaY = y2 - y1

            // For example, (0,0) to (3,4) gives sqrt(9+16) = 5.
            return Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
        }








        /**
 * Equivalent to Collections.singleton(value).
 */
    fun singletonSet(value: Any?): Set<Any?> {
        return Collections.singleton(value)
    }



    }
}
