/*
 * Collects flow values for SingleWorkFragment, and kind sets what a value means. Kind 0 passes
 * each SaveState to the fragment's view-state handler. Any other kind reads each value as a
 * Boolean and may show the save-to-library tooltip.
 */
package com.selritec.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.selritec.lib.abtest.OnboardTooltipTest
import com.selritec.viewModels.SaveState
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val fragment:SingleWorkFragment, private val kind:Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {

                val saveable = value as SaveState
                fragment.handleViewState(saveable)

                return
            }
            else -> {
                if(value as Boolean) {
                    val hasShownTooltips:Boolean = fragment.sharedPreferences.value.getBoolean("EverShownSwpSaveToLibraryTooltip", false)
                    val featureFlagEnabled:Boolean = fragment.featureHelperLazy.value as Boolean

                    // The tooltip needs four things: a true value, the feature flag on, the
                    // EverShownSwpSaveToLibraryTooltip preference unset and the TOOLTIPS variant.
                    // launchWhenStarted then waits until the view lifecycle is started before
                    // showing it.
                    if(featureFlagEnabled && !hasShownTooltips) {
                        if( fragment.onboardTooltipVariant == OnboardTooltipTest.Variant.TOOLTIPS) {
                            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                ShowSaveToLibraryTooltipAction(fragment).run()
                            }
                        }
                    }
                }
            }
        }
    }
}
