package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.implementation.WorkRepository

/**
 * The repository is public so WorkLiveDataLoader can observe works through it.
 */
class WorkModelViewModel2(
    val workModelSource: WorkRepository
) : ViewModel()
