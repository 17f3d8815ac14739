/*
 * Reacts to mention data for one tab of MentionsAdapter. A null value hides the progress bar and
 * shows a toast. A user without premium gets an upsell dialog in place of the main container.
 * Premium data is cached per tab and pushed to the adapter only when its tab is active. Observers
 * for different tabs can share one adapter and all write to its tabStates map and metaCount.
 */
package com.selritec.ui.fragments

import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import androidx.fragment.app.u_2
import androidx.lifecycle.Observer
import com.selritec.R
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.ui.adapters.MentionsAdapter.ActiveTab
import com.selritec.viewModels.MentionData

internal class MentionsObserver(
    private val fragment: MentionsFragment,
    private val adapter: MentionsAdapter,
    private val tab: ActiveTab
) : Observer<MentionData?> {
    override fun onChanged(mentionData: MentionData?) {
        if (mentionData == null) {
            fragment.progressBar.visibility = View.GONE
            Toast.makeText(fragment.context, 2131953079, Toast.LENGTH_SHORT)
                .show()
        } else {
            val userProfile = mentionData.userProfile
            // A missing profile is treated like a non-premium one: with userProfile null, null !=
            // true holds and the upsell is shown.
            if (userProfile?.premium != true) {
                fragment.parentFragmentManager.commit {
                    replace(R.id.main, newInstance(GenericUpsellDialog.Type.MENTIONS, embedded = true))
                }
                fragment.updateContentVisibility()
            } else {
                // Initial data leaves contentVisible unchanged; only later updates make the
                // content visible.
                if (!mentionData.initial) {
                    fragment.contentVisible = true
                    fragment.updateContentVisibility()
                }
                // Written on every tab's update, so the counts come from whichever tab reported
                // last, active or not.
                adapter.metaCount = mentionData.meta?.counts

                // Cache data for any tab without discarding. Only integrated into adapter data if active
                adapter.tabStates[tab] = mentionData

                // Compared by identity, so only the observer bound to the currently active tab
                // replaces the adapter's displayed state.
                if (tab === adapter.activeTab) {
                    adapter.mentionsState = mentionData
                    if (null != userProfile) {
                        adapter.updateUiState()
                    } else u_2.w(
                        "Missing user profile in MentionsAdapter",
                        "Missing user profile in MentionsAdapter"
                    )
                }
            }
        }
    }
}
