/*
 * Handles several SingleWorkFragment actions in one class, chosen by the type code given at
 * construction, so each instance acts as a separate callback. Code 0 retries the document load and
 * 1 shows summaries only for premium users. Code 2 opens a bulk-download or upsell dialog, 3 opens
 * the library, and any other code fills or hides the summaries tab. What target must be depends on
 * the code, and a wrong type throws ClassCastException.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.selritec.dataSources.user.UserData
import app.navigation.NavHost
import app.academia.models.SentenceContext
import com.selritec.viewModels.WorkModelLoadCoroutine
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.launch

class ViewActionHandler(
    private val fragment: SingleWorkFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        when (type) {
            0 -> {
                // The view is only type-checked and not otherwise used.
                target as View
                t2_2.n("OfflinePanel: try again", null, 6)
                with(fragment.documentViewModel) {
                    // Starts a load only when none is running, so repeated retries don't run loads
                    // in parallel.
                    if (loadJob?.isActive != true) {
                        // The job is stored on the view model, so the next retry sees it as
                        // active.
                        loadJob = viewModelScope.launch(block = WorkModelLoadCoroutine(this, null))
                    }
                }
            }
            1 -> {
                (target as UserData)
                    .model
                    .let {
                        // A null model counts as non-premium and hides the summaries list.
                        if (it?.premium == true) {
                            fragment.summaryRecyclerView.visibility = View.VISIBLE
                        } else {
                            fragment.summaryRecyclerView.visibility = View.GONE
                        }
                    }
            }
            2 -> {
                target as View
                val isBulk =
                    fragment.sessionViewModel.isVerifiedUser()
                val workId = fragment.documentViewModel.workId
                val callback: FragmentCallback =
                    if (isBulk){
                        BulkDownloadDialogFragment().apply {
                            arguments = Bundle().apply { putLong("WorkId", workId) }
                        }
                    } else {
                        newInstance(GenericUpsellDialog.Type.PDF_PACKAGE, workId)
                    }
                // Both dialog kinds are attached through the shared FragmentCallback interface.
                callback.onFragmentAttached(fragment)
            }
            3 -> {
                target as View
                t2_2.n("RenderErrorPanel: navigate to library", null, 6)
                (fragment.requireActivity() as NavHost).showLibrary()
            }
            else -> {
                // A null list is accepted and handled like an empty one.
                target as List<SentenceContext>?
                if (!target.isNullOrEmpty()) {
                    // The tab at index 1 is shown only when summaries exist, and a missing tab is
                    // skipped through the safe calls.
                    fragment.headerController.tabLayout.getTabAt(1)?.view?.visibility = View.VISIBLE
                    fragment.summariesAdapter.summaries = target as List<SentenceContext>
                    fragment.summariesAdapter.notifyDataSetChanged()
                } else {
                    fragment.headerController.tabLayout.getTabAt(1)?.view?.visibility = View.GONE
                    // The pager moves back to page 0 so it doesn't stay on the page whose tab was
                    // just hidden.
                    fragment.viewPager.setCurrentItem(0)
                }
            }
        }
    }
}
