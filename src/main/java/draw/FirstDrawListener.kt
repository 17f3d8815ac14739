package draw

import android.view.View
import android.view.ViewTreeObserver
import app.task2.TaskDispatcher

/**
 * Waits for the first draw of [view]: on it, [state] is marked drawn and its pending callbacks
 * are dropped, and the listener removes itself (on the main thread).
 */
class FirstDrawListener(@JvmField val view: View, @JvmField val state: State) : ViewTreeObserver.OnDrawListener {
    /** Whether the view was drawn, and what waits for it. */
    class State {
        @JvmField
        var drawn = false

        @JvmField
        val callbacks = mutableListOf<Runnable>()
    }

    override fun onDraw() {
        if (!state.drawn) view.post(TaskDispatcher(29, this, this))
    }
}
