package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.implementation.WorkRepository

/**
 * The repository is public so WorkLiveDataLoader can observe works through it.
 */
class WorkModelViewModel2(
    val workModelSource: WorkRepository
) : ViewModel() {
    /** The work shown at the top of the drawer, fetched through the repository. */
    suspend fun loadPaper(workId: Long) = workModelSource.observeWork(workId)
}
