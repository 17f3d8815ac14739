package com.selritec.viewModels

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import app.academia.models.WorkModel

/**
 * For each new list of search results, asks the paper metadata source for the listed works and
 * hands on its results.
 */
class SearchTransformation(private val viewModel: SearchViewModel) : (List<WorkModel?>) -> LiveData<LongSparseArray<Int>> {
    override fun invoke(results: List<WorkModel?>): LiveData<LongSparseArray<Int>> {
        viewModel.paperMetadataSource.launchSync(results.mapNotNull { it?.workId })
        return viewModel.paperMetadataSource.results
    }
}
