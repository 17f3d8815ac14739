/*
 * Ties android_onboard_tooltip2 to the OnboardTooltipTest variants. CONTROL is used whenever
 * AbTest cannot match a cached variant name.
 */
package com.selritec.lib.abtest

import com.selritec.dataSources.ABTestRepository

internal class OnboardTooltipAbTest(
    repository: ABTestRepository,
) : AbTest(
    testName = "android_onboard_tooltip2",
    repository = repository) {

    /**
     * Built once and returned unchanged by variants().
     */
    private val variantList = OnboardTooltipTest.Variant.values().asList()

    override fun variants() = variantList

    override fun defaultVariant() =
        OnboardTooltipTest.Variant.CONTROL
}
