/*
 * A function object that forwards each updated list view model to its FeedViewModel's
 * onSourceUpdated.
 */
package com.selritec.viewModels

import analytics.FeedViewModel

class ForwardingConsumer(private val owner: analytics.FeedViewModel) : (BaseListViewModel) -> Unit {
    override fun invoke(it: BaseListViewModel) {
        owner.onSourceUpdated(it)
    }
}
