// Mode 0 of PagerScrollListener (see PagerScrollListener.kt): the FetchRequestsTask constructor and its
// page-transform step. Nothing in this program constructs PagerScrollListener with a
// FetchRequestsTask (only FollowListFragment and HomeFragment construct it), and FetchRequestsTask,
// ActionCompletedListener and ViewHelper exist nowhere here. These lines are kept as they were; the
// build never compiles this file (the pom excludes *Uncalled.*).
package app.viewpager

import android.view.View
import app.dispatch.MultiCallbackDispatcher

internal class PagerScrollListener : ViewPager2.OnPageChangeCallback() {
import app.layout.ViewHelper

    constructor(layoutManager: FetchRequestsTask) : this(0, layoutManager, null)
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            0 -> {
                if (owner as ActionCompletedListener? == null) return
                val layoutManager = layoutManager as FetchRequestsTask
                var pos = 0
                // itemCount() is reread on every pass, so the bound follows the current child
                // count.
                while (pos < layoutManager.itemCount()) {
                    val nullable: View? = layoutManager.viewAt(pos)
                    // A missing child fails with its position and the count instead of being
                    // skipped.
                    if (nullable == null) {
                        throw IllegalStateException("LayoutManager returned a null child at pos " + pos + "/" + layoutManager.itemCount() + " while transforming pages")
                    }
                    val view = nullable
                    ViewHelper.ensureLaidOut(view)
                    // the transformer only asks the page for a new layout
                    owner as MultiCallbackDispatcher
                    view.requestLayout()
                    pos++
                }
            }
        }
    }
}
