/*
 * Routes home-feed events by kind. Kind 0 opens search, and kinds 1 and 5 route through the
 * library handler. Kinds 2 and 4 drive the pull-to-refresh spinner, and kind 3 handles errors. Any
 * other kind also opens the library. The error handlers write dataSourceState only for the feed
 * that isGenericFeed marks active, so an error from the hidden feed is ignored.
 */
package com.selritec.ui.fragments.home

import com.selritec.dataSources.DataError
import app.navigation.NavHost
import com.selritec.viewModels.lib.LoadingState
import com.soldebex.pdf.controls.t2_2

class HomeFragmentCallbacks(private val kind: Int,private val owner: NewsfeedFragment) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> return Handle(value, owner)
            1 -> return Handle_2(value, owner)
            2 -> return Handle_3(value, owner)
            3 -> return Handle_5(value, owner)
            4 -> return Handle_4(value, owner)
            // Kind 5 passes a DataError (possibly null) to the generic-feed branch; kind 3 is its
            // personal-feed counterpart.
            5 -> return Handle_6(value, owner)
            else -> return Handle_2(value, owner)
        }
    }
}

private fun Handle_6(value: Any?, owner: NewsfeedFragment): Any {
    val dataError = value as DataError?
    if (owner.isGenericFeed) {
        owner.dataSourceState = dataError
        owner.updatePanelVisibility()
    }
    return Unit
}

private fun Handle_5(value: Any?, owner: NewsfeedFragment): Any {
    val dataError = value as DataError?
    if (!owner.isGenericFeed) {
        owner.dataSourceState = dataError
        owner.updatePanelVisibility()
    }
    return Unit
}

private fun Handle_4(value: Any?, owner: NewsfeedFragment): Any {
    val state = value as LoadingState
    // The spinner stays on while either this state or the other feed's loading state is LOADING.
    // For example, with this feed IDLE and the other LOADING, it stays visible.
    owner.swipeRefreshLayout.isRefreshing =
        state == LoadingState.LOADING || owner.feedViewModel.cellEventHandler.moreState.value == LoadingState.LOADING
    return Unit
}

private fun Handle_3(value: Any?, owner: NewsfeedFragment): Any {
    val state = value as LoadingState
    owner.swipeRefreshLayout.isRefreshing =
        state == LoadingState.LOADING || owner.feedViewModel.viewModelCallbacks.loadingState.value == LoadingState.LOADING
    return Unit
}

private fun Handle_2(value: Any?, owner: NewsfeedFragment): Any {
    t2_2.n("Navigate: Library from newsfeed", null, 6)
    (owner.requireActivity() as NavHost).showLibrary()
    return Unit
}

private fun Handle(value: Any?, owner: NewsfeedFragment): Any {
    t2_2.n("Navigate: Search from newsfeed", null, 6)
    // Search opens only when the parent is a HomeFragment that has a tabsCreator; otherwise the
    // event does nothing.
    val parent = owner.parentFragment
    val home = if (parent is HomeFragment) parent else null
    home?.tabsCreator?.invoke()
    return Unit
}
