package com.selritec.ui.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Success
import com.selritec.network.api.WorkJsonResponse
import com.selritec.viewModels.WorkPageMapper

/**
 * Shows the works that UserProfileFragment.loadWorks fetched, grouped under their section titles as
 * the pager's pages are; a failed fetch stops the spinner and shows the error icon.
 */
class WorksObserver(private val fragment: UserProfileFragment) : Observer<DataResult<WorkJsonResponse>> {
    override fun onChanged(value: DataResult<WorkJsonResponse>) {
        if (value is Success) {
            // The pager's own mapping, which also starts the metadata sync for these works.
            val sections = WorkPageMapper(fragment.worksByAuthorViewModel, 1).invoke(value.value)
            ViewStateHandler(fragment, 0).invoke(sections)
            fragment.isDataLoaded = true
            fragment.showContent()
        } else {
            fragment.swipeRefreshLayout.isRefreshing = false
            fragment.errorIcon.visibility = View.VISIBLE
        }
    }
}
