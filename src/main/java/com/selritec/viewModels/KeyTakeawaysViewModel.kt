package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.academia.models.SentenceContext
import com.selritec.network.dataSources.NetworkDataSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class KeyTakeawaysViewModel(val workId: Long, val networkDataSource: NetworkDataSource) :
    ViewModel() {
    /**
     * Eager sharing starts the fetch when the view model is created; the last value is replayed,
     * so a collector that comes later (the page's list, from its start on) still gets it.
     */
    val keyTakeawaysState =
        flow<List<SentenceContext>?> { collectKeyTakeaways(this@KeyTakeawaysViewModel, this) }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)
}
