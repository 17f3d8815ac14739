/*
 * Acts as a profile callback whose branch is fixed by caseId at construction; both branches only
 * write into the fragment, either its toolbar title or its two tab labels.
 */
package com.selritec.ui.fragments

import com.selritec.R
import navigation.findNavHost
import app.academia.models.UserProfileModel
import app.util.TraceManager

/**
 * Profile observer for [FollowListFragment]: case 0 sets the toolbar title,
 * any other case updates the follower and following tab labels.
 */
class FollowListStateHandler(
  private val fragment: FollowListFragment,
  private val caseId: Int,
) : (UserProfileModel) -> Unit {
  override fun invoke(profile: UserProfileModel) {
    when (caseId) {
      0 -> {
        fragment.startTab = profile.displayName

        // The title is read back from the startTab value just written, so the field and the
        // toolbar agree.
        fragment.findNavHost().updateFragmentParams(fragment, ToolbarParameters(false, fragment.startTab, null))
      }
      else -> {
        val traceManager = TraceManager(fragment.requireContext())
        // Missing stats count as 0; the raw count picks the plural form and formatCount supplies
        // the number shown.
        val followersLabel = fragment.resources.getQuantityString(
          R.plurals.n_followers_label, profile.stats?.followersCount ?: 0,
          traceManager.formatCount(profile.stats?.followersCount ?: 0)
        )
        val followingLabel = fragment.resources.getQuantityString(
          R.plurals.n_following_label, profile.stats?.followeesCount ?: 0,
          traceManager.formatCount(profile.stats?.followeesCount ?: 0)
        )
        // getTabAt yields null for a missing tab, so that label is simply skipped.
        fragment.tabLayout.getTabAt(0)?.setText(followersLabel)
        fragment.tabLayout.getTabAt(1)?.setText(followingLabel)
      }
    }
  }
}
