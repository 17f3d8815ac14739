/*
 * When the mapped key-takeaways state is non-empty, this shows every tab again, refreshes the
 * adapter and lets each tab view wrap its content width.
 */
package com.selritec.ui.fragments.paperview

import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.selritec.viewModels.MappedFlow
import kotlinx.coroutines.flow.o

internal suspend fun SingleWorkFragment.resetTabWidths() {
    // If the collection is empty, nothing changes.
    if ((MappedFlow(summariesViewModel.keyTakeawaysState, 1).o() as Collection<*>).isNotEmpty()) {
        // Show all tabs again and let every tab size itself to its content.
        tabAdapter.visibleTabs = tabAdapter.allTabs
        tabAdapter.updateTabs(1)

        // The tab views are children of the tab layout's first child, and anything other than a
        // LinearLayout there is skipped.
        val child = tabLayout.getChildAt(0)
        if (child is LinearLayout) {
            for (tab in child.children) {
                tab.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
