/*
 * Wraps a numeric kind with an untyped target and payload, set either directly or from a
 * configurations provider. applySearchNarrow expects the target to be a SearchFragment and the
 * payload to be a SearchTypePagerAdapter.
 */
package app.util

import android.view.View
import com.selritec.network.api.SearchCategory
import com.selritec.network.api.SearchNarrowInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.SearchTypePagerAdapter
import com.selritec.ui.fragments.SearchFragment
import norlavo.ConfigurationsProvider as ConfigsProvider

class MultiTaskHandler {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    @JvmField
    var payload: Any? = null

    constructor(kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Narrows the search to the work category and switches the pager to the adapter's target page.
     */
    fun applySearchNarrow() {
        // The cast throws ClassCastException for any other target, including the provider set by
        // the second constructor.
        val fragment = target as SearchFragment
        val controller = fragment.searchViewPagerController
        // Results, tabs and pager become visible before the event is logged and the page changes.
        controller.resultsVisible = true
        controller.tabs.setVisibility(View.VISIBLE)
        controller.viewPager2.setVisibility(View.VISIBLE)

        fragment.eventRecorder.recordActionEvent(TrackingActionType.SEARCH_NARROW, TrackingActionTargetType.SEARCH_RESULT_CATEGORY_CELL, TrackingNavPage.SEARCH,
            SearchNarrowInfo(SearchCategory.WORK).toJsonObject())

        val position = (payload as SearchTypePagerAdapter).selectedId
        // A null selectedId leaves the pager where it is; otherwise false jumps to the page
        // without scroll animation.
        if (position != null) {
            fragment.viewPager2.setCurrentItem(position.toInt(), false)
        }
    }

    constructor(configsProvider: ConfigsProvider) {
        // Kind is fixed at 17, and the payload starts as an empty map that keeps insertion order.
        this.kind = 17
        this.target = configsProvider
        this.payload = LinkedHashMap<Any?, Any?>()
    }
}
