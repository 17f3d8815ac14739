/*
 * Starts loading the next page when scrolling brings a RecyclerView's last item into view. Each
 * constructor fixes mode and stores owner and manager as Any. onScrolled casts them back according
 * to mode, so a listener built by one constructor only ever takes that constructor's branch.
 */
package com.selritec.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.viewModels.lib.LoadingState
import lists.PagedListHolder
import lists.PagedListOwner

// Mode 0 pages the works shown on a user profile, mode 1 the list of a paged list holder.
class LoadMoreScrollListener : RecyclerView.OnScrollListener {
    private val mode: Int
    private val owner: Any
    private val manager: Any

    constructor(c: UserProfileFragment) : super() {
        mode = 0
        owner = c
        // The layout manager is captured once here, whereas mode 1 reads the holder's
        // layoutManager again on every scroll.
        manager = c.layoutManager
    }

    constructor(holder: PagedListHolder, listOwner: PagedListOwner) : super() {
        mode = 1
        manager = holder
        owner = listOwner
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                (manager as LinearLayoutManager).run {
                    // This is also true for an empty list, because NO_POSITION (-1) equals 0 - 1.
                    if (findLastVisibleItemPosition() == itemCount - 1) {
                        val c = owner as UserProfileFragment
                        // The next page is requested only when the pager reports one can be
                        // loaded.
                        if (c.worksByAuthorViewModel.pager.canLoadNext()) {
                            c.worksByAuthorViewModel.pager.loadNextPage()
                        }
                    }
                }
            }
            else -> {
                val layoutManager = (manager as PagedListHolder).layoutManager
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                    val viewModel = (owner as PagedListOwner).viewModel
                    // Loads only while the state is MORE_AVAILABLE, so end-of-list scrolls during
                    // any other state, such as LOADING, do nothing.
                    if (viewModel.loadingState.value == LoadingState.MORE_AVAILABLE) {
                        val state = viewModel.loadingState
                        if (state.value == LoadingState.MORE_AVAILABLE && state.value != LoadingState.LOADING) {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        }
    }
}
