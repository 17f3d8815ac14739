/*
 * Reacts to shared-preference changes by re-reading the more-tools check from the view model's
 * prefs helper into its LiveData states. Keys other than the two handled are ignored.
 */
package com.selritec.viewModels

import android.content.SharedPreferences

/**
 * Listens for changes to the "EverShown" shared preference entries and refreshes the matching
 * view model state.
 */
class ShownFlagsPreferenceListener(
    private val displayStateViewModel: AppPrefsViewModel
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * A null key, which Android passes when preferences are cleared, matches neither branch.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        displayStateViewModel.apply {
            when (key) {
                "EverShownMoreTools" -> {
                    pendingState.value = appGlobalPrefsHelper.shouldShowMoreTools()
                    enabledState.value = appGlobalPrefsHelper.shouldShowMoreTools()
                }

                "EverShownProfileEditAnnounce" -> {
                    enabledState.value = appGlobalPrefsHelper.shouldShowMoreTools()
                }
            }
        }
    }
}
