/*
 * Declares the onboarding tooltip experiment with variants CONTROL and TOOLTIPS and makes CONTROL
 * the default.
 */
package com.selritec.lib.abtest

import experiments.ABTest
import com.selritec.dataSources.ABTestRepository

class OnboardTooltipTest(repository: ABTestRepository) : ABTest(
    id = "android_onboard_tooltip2",
    abRepository = repository
) {

    enum class Variant(private val variantName: String) : ABTest.TestVariant {
        CONTROL("control"),
        TOOLTIPS("tooltips");

        /**
         * Returns the lowercase string given to each entry.
         */
        override fun getVariantName() = variantName
    }

    final override val variants: List<Variant> = Variant.values().asList()
    final override val defaultVariant = Variant.CONTROL
}
