/*
 * Hands each PagingData from the flow to the adapter; collectLatest cancels a pending submit as
 * soon as newer data arrives.
 */
package com.selritec.ui.fragments

import androidx.paging.PagingData
import app.academia.models.ReaderModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ui.PageListAdapter

suspend fun collectPagingData(templatesFlow: Flow<PagingData<ReaderModel>>, adapter: PageListAdapter) {
    templatesFlow.collectLatest { pagingData: PagingData<ReaderModel> ->
        adapter.submitData(pagingData)
    }
}
