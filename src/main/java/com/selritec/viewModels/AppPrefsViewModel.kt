package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selritec.dataSources.AppVersionTracker

class AppPrefsViewModel(
    val appGlobalPrefsHelper: AppVersionTracker
) : ViewModel(){
    val enabledState: MutableLiveData<Boolean> = MutableLiveData(appGlobalPrefsHelper.shouldShowMoreTools())
    val pendingState: MutableLiveData<Boolean> = MutableLiveData(appGlobalPrefsHelper.shouldShowMoreTools())
    /**
     * Same LiveData instance as enabledState, not a copy; both states start from the stored
     * more-tools flag.
     */
    val activeState = enabledState

    // Shared preferences hold their listeners weakly, so the view model keeps its own for as long as it lives.
    private val listener: ShownFlagsPreferenceListener

    init {
        listener = ShownFlagsPreferenceListener(this)
        appGlobalPrefsHelper.prefs.registerOnSharedPreferenceChangeListener(listener)
    }
}
