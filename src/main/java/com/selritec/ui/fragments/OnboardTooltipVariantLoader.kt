package com.selritec.ui.fragments

import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.lib.abtest.OnboardTooltipTest
import androidx.lifecycle.ViewModelProvider
import com.selritec.viewModels.AbTestViewModel

/**
 * Waits for the [OnboardTooltipTest] variant of the [OnboardTooltipAbTest] experiment
 * and stores it in [SingleWorkFragment.onboardTooltipVariant].
 */
internal suspend fun SingleWorkFragment.loadOnboardTooltipVariant() {
    val experiment = ViewModelProvider(requireActivity(), viewModelFactory)[AbTestViewModel::class.java].getExperiment(OnboardTooltipAbTest::class)
    // The cast throws when the awaited result is null or is not an OnboardTooltipTest.Variant.
    onboardTooltipVariant =
        experiment.awaitVariantResult(null) as OnboardTooltipTest.Variant
}
