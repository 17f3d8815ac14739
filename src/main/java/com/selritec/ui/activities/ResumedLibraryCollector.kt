/*
 * While MainActivity is resumed, it combines library entries, the pending-event flag, the shown
 * tab, the busy flag and the user into one Boolean, which M0_2 collects. The Boolean is true only
 * when there are entries, the pending event is true, the library tab is not shown, nothing is
 * busy, and the user is not a non-premium user on the search or home tab.
 */
package com.selritec.ui.activities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.M0_2
import com.selritec.R
import com.selritec.dataSources.implementation.LibraryEntryStore
import kotlinx.coroutines.flow.combine

internal class ResumedLibraryCollector(private val activity: MainActivity) {

    suspend fun collect() {
        // repeatOnLifecycle cancels the block when the activity drops below RESUMED and starts it
        // again on the next resume, so combine restarts and re-reads all five flows each time.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val sourceDataFlow =
                (activity.dataViewModel.value.libraryRepository as LibraryEntryStore).libraryEntriesFlow
            combine(
                sourceDataFlow,
                activity.pendingEvent,
                activity.displayedDestinationFlow,
                activity.isBusy,
                activity.searchViewModel.value.userFlow
            ) { libraryEntries, pendingEvent, currentDestination, isBusy, user ->
                activity.logger.log(
                    "listenForLibraryUpdate map ${libraryEntries.isEmpty().not()} $pendingEvent ${currentDestination != R.id.library}"
                )

                // A user with no model counts as non-premium.
                val isPremium = user.model?.premium ?: false
                val shouldSwitchToLibrary =
                    isPremium.not() && (currentDestination == R.id.search || currentDestination == R.id.home)

                // For example, with entries present, pendingEvent true, the home tab shown and
                // nothing busy, a premium user gives true and a non-premium user gives false.
                libraryEntries.isEmpty().not() && pendingEvent == true && currentDestination != R.id.library && shouldSwitchToLibrary.not() && isBusy.not()
            }.collect(M0_2(4, activity, this))
        }
    }

}
