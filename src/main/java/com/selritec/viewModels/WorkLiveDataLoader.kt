/*
 * Fetches one work through the owner's repository into the given LiveData; setValue needs the main
 * thread.
 */
package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData

class WorkLiveDataLoader(
    private val liveData: MutableLiveData<Any?>,
    private val owner: WorkModelViewModel2,
    private val workId: Long
) {
    suspend fun load() {
        val workState = owner.workModelSource.observeWork(workId)
        liveData.value = workState
    }
}
