package com.selritec.ui.fragments

import com.selritec.ui.adapters.ActivityFeedAdapter
import java.util.Date
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import app.academia.models.NotificationModel

internal class PagedListLoader(private val fragment: ResultsFragment, private val adapter: ActivityFeedAdapter) {

    /**
     * Suspends for as long as the flow emits, and submits each emitted page to the adapter, with
     * the date headers inserted (SeparatedPagingFlow); a newer page cancels a pending submission.
     */
    suspend fun load() {
        flow { fragment.getViewModel().pagedNotifications.collect(SeparatedPagingFlow(this, fragment)) }
                .collectLatest {
                    adapter.submitData(it)
                }
    }

    /**
     * Returns a date header resource for a pair of items, or null when no header is needed.
     */
    class DateResIdResolver(private val fragment:ResultsFragment) : Function2<NotificationModel?, NotificationModel?, Int?> {
        override fun invoke(current: NotificationModel?, prev: NotificationModel?): Int? {
            val helper = fragment.getViewModel().featureRequestHelper
            val currentDate:Date? = prev?.date
            val prevDate:Date? = current?.date
            var resId:Int? = null

            // A header resource is returned only where the date group changes
            if(currentDate != null) {
                val currentWwrapper = helper.v(currentDate)

                // When the other item has no date, a header is always returned.
                if(prevDate == null) {
                    resId = currentWwrapper.resId
                } else {
                    val prevWrapper = helper.v(prevDate)

                    // The two group values from helper.v are compared by equality. Equal groups
                    // give no header.
                    if(currentWwrapper != prevWrapper) {
                        resId = currentWwrapper.resId
                    }
                }

            }

            return resId
        }

    }
}

// The notifications view model of the fragment, as DateResIdResolver reads it.
private fun ResultsFragment.getViewModel() = viewModel
