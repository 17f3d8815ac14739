/*
 * Adds toastHandler to the download event manager's handlers only for the CONTROL
 * onboarding-tooltip variant, after suspending until the experiment's variant is known.
 */
package com.selritec.ui.activities

import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.lib.abtest.OnboardTooltipTest

internal suspend fun MainActivity.registerToastHandler() {
    // Retrieve current A/B test variant asynchronously.
    val variant: OnboardTooltipTest.Variant = appViewModel
        .getExperiment(OnboardTooltipAbTest::class)!!
        .awaitVariantResult(null) as OnboardTooltipTest.Variant

    if (variant == OnboardTooltipTest.Variant.CONTROL) {
        downloadEventManager.toastHandlers.add(toastHandler)
    }
}
