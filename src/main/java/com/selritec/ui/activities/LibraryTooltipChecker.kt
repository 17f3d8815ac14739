package com.selritec.ui.activities

import androidx.lifecycle.lifecycleScope
import com.selritec.dataSources.AppVersionTracker
import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.lib.abtest.OnboardTooltipTest
import kotlinx.coroutines.launch

/**
 * Starts the library tooltip for the TOOLTIPS variant, unless the tooltip was dismissed before
 * or the launched version is below 50.
 */
internal suspend fun MainActivity.checkLibraryTooltip() {
    val dismissedLibraryTooltip = prefs.getBoolean("EverDismissedLibraryTooltip", false)
    val launchedVersion = (deferredState.value as AppVersionTracker).parseFirstLaunchedVersion()
    // The experiment lookup only runs when both cheap checks pass.
    if (launchedVersion.minor >= 50 && !dismissedLibraryTooltip) {
        // Retrieve current A/B test variant asynchronously.
        val variant: OnboardTooltipTest.Variant = appViewModel
            .getExperiment(OnboardTooltipAbTest::class)!!
            .awaitVariantResult(null) as OnboardTooltipTest.Variant

        if (variant == OnboardTooltipTest.Variant.TOOLTIPS) {
            // Launched separately so this function returns without waiting on
            // the resumed-library collection.
            lifecycleScope.launch { ResumedLibraryCollector(this@checkLibraryTooltip).collect() }
        }
    }
}
