package app.common

import android.view.View
import app.search.HeaderController

/**
 * The end action of a header's hide slide ([kind] 3): once the header has moved out of sight it
 * is taken out of the layout, unless it was made visible again meanwhile.
 */
class HeaderHideAction(private val controller: HeaderController, private val kind: Int) : Runnable {
    override fun run() {
        if (!controller.visible) {
            controller.view.visibility = View.GONE
        }
    }
}
