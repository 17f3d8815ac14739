/*
 * Inserts DateResIdResolver separators into each PagingData before passing it to the wrapped
 * collector. SOURCE_COMPLETE adds the separators at the list's ends once the paging source reaches
 * its end, without waiting on any remote mediator.
 */
package com.selritec.ui.fragments

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector
import models.ActivityFeedItem
import com.selritec.ui.fragments.PagedListLoader.DateResIdResolver

internal class SeparatedPagingFlow(
    private val upstream: FlowCollector<PagingData<Any>>,
    private val separators: ResultsFragment
) :
    FlowCollector<PagingData<ActivityFeedItem>> {

    override suspend fun emit(value: PagingData<ActivityFeedItem>) {
        upstream.emit(
            value.insertSeparators(
                TerminalSeparatorType.SOURCE_COMPLETE,
                DateResIdResolver(separators)::invoke
            )
        )
    }
}
