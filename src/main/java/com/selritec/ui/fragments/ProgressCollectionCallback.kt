/*
 * Runs one of three callback bodies chosen by branch, and as a LiveData Observer forwards each
 * value into the same dispatch. Branch 0 shows edit-profile save progress, a dialog on SAVED and a
 * snackbar on ERROR. Branch 1 records a work cell's list position, marks that work deleted in a
 * coroutine and shows a snackbar with an action. Any other branch merges a mentions page into
 * MentionData live data.
 */
package com.selritec.ui.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.WorkCellViewHolder
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.markWorkDeleted
import com.selritec.dataSources.user.UserData
import com.selritec.lib.net.ConnectivityMonitorInterface
import com.selritec.network.api.MentionsResponse
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.controls.NullStatePanel
import com.selritec.viewModels.EditProfileViewModel
import com.selritec.viewModels.MentionData
import com.selritec.viewModels.MentionsViewModel
import app.debug.Assertions
import app.dispatch.ClickDispatcher
import kotlinx.coroutines.launch

/**
 * first, second and third change meaning per branch and are cast at use, so a wrong type fails
 * only when the callback runs.
 */
class ProgressCollectionCallback(val first: Any?, val branch: Int, val second: Any?, val third: Any?) :
    Function1<Any?, Any?>, Observer<Any?> {

    /** The mentions page callback (branch 5) of MentionsViewModel.loadMentions. */
    constructor(first: Any?, second: Any?, third: Any?) : this(first, 5, second, third)

    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val state = p1 as EditProfileViewModel.State?
                val fragment = second as ItemListFragment
                (first as ProgressBar).visibility =
                    if (state == EditProfileViewModel.State.IN_PROGRESS) View.VISIBLE else View.GONE
                when (state) {
                    EditProfileViewModel.State.SAVED -> {
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setMessage(2131952156)
                        builder.setPositiveButton(2131951843, EditProfileDialogListener(fragment))
                        builder.show()
                    }
                    EditProfileViewModel.State.ERROR -> {
                        val view = third as CoordinatorLayout
                        Snackbar.make(view, 2131953079, Snackbar.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
            1 -> {
                val work = (p1 as WorkCellViewHolder).work
                // A holder without a work records nothing and shows no snackbar.
                if (work != null) {
                    val adapter = first as WorkListAdapter
                    val workId = work.workId
                    // Position of the removed work in the list, or -1 if it is not listed.
                    adapter.pendingScrollPosition = adapter.works.indexOfFirst { it.work.workId == workId }
                    val fragment = second as LibraryFragment
                    val dataSource = fragment.panelViewModel.libraryRepository as LibraryEntryStore
                    Assertions.checkMainThread()
                    // launch returns at once, so the snackbar below appears without waiting for
                    // markWorkDeleted.
                    dataSource.launch { dataSource.markWorkDeleted(workId) }
                    val snackbar = Snackbar.make(third as View, 2131953081, Snackbar.LENGTH_LONG)
                    snackbar.setAction(snackbar.context.getText(2131953077), ClickDispatcher(8, fragment, work))
                    snackbar.show()
                }
            }
            else -> {
                val result = p1 as DataResult<*>?
                @Suppress("UNCHECKED_CAST")
                val liveData = first as androidx.lifecycle.MutableLiveData<MentionData>
                val viewModel = second as MentionsViewModel
                val activeTab = third as MentionsAdapter.ActiveTab
                // An answer or a failure ends the tab's page request.
                if (result is Success || result is Failure) viewModel.loadingTabs.remove(activeTab)
                var data = liveData.value as MentionData?
                if (data == null) {
                    com.soldebex.pdf.controls.t2_2.o(6, "Mention liveData wasn't initialized properly: $activeTab", null)
                } else {
                    result!!
                    if (result is Success) {
                        val response = result.value as MentionsResponse
                        val mentions = response.mentions ?: emptyList()
                        val meta = response.meta
                        // The new page goes before the held mentions and its meta replaces the
                        // old: held [a, b] plus page [c] gives [c, a, b]; null mentions add
                        // nothing.
                        data = MentionData(data.userProfile, mentions + data.mentions, meta)
                    } else if (result is Failure) {
                        // The held mentions and meta stay as they were; only the error text is
                        // posted.
                        viewModel.errorMessage.postValue(result.error.toString())
                    }
                    // After a failure this reuses the old meta; a null meta sets metaCount to
                    // null.
                    viewModel.metaCount = data.meta?.counts
                    // postValue allows calls off the main thread; the data is reposted even when
                    // only an error arrived.
                    liveData.postValue(data)
                }
            }
        }
        return Unit
    }

}
