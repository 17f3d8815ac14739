package com.selritec.ui.fragments

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.dataSources.logError
import com.selritec.ui.adapters.ResearchInterestAdapter
import com.selritec.viewModels.ResearchInterestsFlow
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun RIBottomSheetDialog.InterestsLoadCoroutine(adapter: ResearchInterestAdapter, bottomSheetBehavior: RIBottomSheetDialog.ScrollInterceptBehavior) {
    //Get RIs
    com.selritec.viewModels.ResearchInterestsFlow()
        .collect {
            // Only Success and Failure act; any other result is ignored.
            when(it) {
                is Success<*> -> {
                    //Place values into adapter
                    adapter.items = it.value
                    // Items are replaced first, so the refresh draws the new list.
                    adapter.refreshItems()
                    // The sheet is half expanded only once interests are loaded.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                is Failure<*> -> {
                    logError(it.error, "Error loading top research interests")
                    // A failed load closes the dialog instead of showing an empty sheet.
                    dismiss()
                }
                else -> {}
            }
        }
}
