/*
 * Passes each tab change on a TabHost, by its tag, to the owning WorkCellViewHolder's
 * selectViewState.
 */
package app.feed.ui

import android.widget.TabHost

class TabChangeListener(val owner: WorkCellViewHolder) : TabHost.OnTabChangeListener {
    override fun onTabChanged(tag: String) {
        owner.selectViewState(tag)
    }
}
