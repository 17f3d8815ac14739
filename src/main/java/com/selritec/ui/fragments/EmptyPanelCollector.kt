/*
 * Looks up the onboarding tooltip experiment from the fragment's action view model and collects
 * its variant results into a collector built by y_2 from the empty panel, suspending while
 * collecting.
 */
package com.selritec.ui.fragments

import androidx.datastore.core.y_2
import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.ui.controls.NullStatePanel

class EmptyPanelCollector(
    private val fragment: LibraryFragment,
    private val emptyPanel: NullStatePanel) {

    suspend operator fun invoke() {
        val onboardTooltipAbTest = fragment.actionViewModel
            .getExperiment(OnboardTooltipAbTest::class)

        onboardTooltipAbTest.variantResultFlow(null)
            .collect(y_2(emptyPanel, 8))
    }
}
