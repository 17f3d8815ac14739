package app.dispatch

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Single callback class whose behaviour in each callback is selected by [kind].
 */
class MultiCallbackDispatcher(val kind: Int) : ViewPager2.PageTransformer {

    /**
     * As the followers pager's transformer, each page is only asked for a new layout, so it
     * measures to its own content as it scrolls into view.
     */
    override fun transformPage(page: View, position: Float) {
        page.requestLayout()
    }
}
