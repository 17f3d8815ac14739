package com.selritec.ui.fragments

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ui.PageListAdapter

suspend fun collectPagingData(templatesFlow: Flow<PagingData<Any>>, adapter: PageListAdapter) {
    // collectLatest cancels a pending submitData when newer PagingData arrives, so only the latest
    // generation is shown.
    templatesFlow.collectLatest { pagingData: PagingData<Any> ->
        adapter.submitData(pagingData)
    }
}
