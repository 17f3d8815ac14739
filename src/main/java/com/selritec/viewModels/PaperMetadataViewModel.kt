package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.implementation.SyncCoroutineScope

/**
 * Only stores the given scope, privately; no member reads it here.
 */
class PaperMetadataViewModel(val paperMetadataSource: SyncCoroutineScope) : ViewModel() {
}
