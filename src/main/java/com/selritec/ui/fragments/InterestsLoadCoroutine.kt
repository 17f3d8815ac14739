/*
 * Loads research interests into the dialog's bottom sheet: success fills the adapter and half
 * expands the sheet, while failure logs the error and dismisses the dialog.
 */
package com.selritec.ui.fragments

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.dataSources.NetworkErrorLogger.Companion.logError
import com.selritec.ui.adapters.ResearchInterestAdapter
import com.selritec.viewModels.emitResearchInterests
import app.academia.models.ResearchInterestModel
import kotlinx.coroutines.flow.flow
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun RIBottomSheetDialog.InterestsLoadCoroutine(adapter: ResearchInterestAdapter, bottomSheetBehavior: RIBottomSheetDialog.ScrollInterceptBehavior) {
    //Get RIs
    flow<Any?> { emitResearchInterests(otherViewModel) }
        .collect {
            // Values that are neither Success nor Failure are ignored.
            when(it) {
                is Success<*> -> {
                    //Place values into adapter
                    adapter.items = (it.value as List<ResearchInterestModel>?).orEmpty()
                    // A full refresh is used because the whole list is replaced.
                    adapter.notifyDataSetChanged()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                is Failure<*> -> {
                    logError(it.error, "Error loading top research interests")
                    dismiss()
                }
                else -> {}
            }
        }
}
