/*
 * Declares the onboarding research-interests experiment with variants CONTROL and SEARCH; CONTROL
 * is the default, and each variant's string is what getVariantName reports.
 */
package com.selritec.lib.abtest

import experiments.ABTest
import com.selritec.dataSources.ABTestRepository

class OnboardResearchInterestsTest(repository: ABTestRepository) : ABTest(
    id = "android_onboard_research_interests",
    abRepository = repository
) {

    enum class Variant(private val variantName: String) : ABTest.TestVariant {
        CONTROL("control"),
        SEARCH("search");

        override fun getVariantName() = variantName
    }

    final override val variants: List<Variant> = Variant.values().asList()
    final override val defaultVariant = Variant.CONTROL

}
