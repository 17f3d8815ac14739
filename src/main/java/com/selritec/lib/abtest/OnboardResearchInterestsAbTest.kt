/*
 * Ties android_onboard_research_interests to the OnboardResearchInterestsTest variants. CONTROL is
 * returned when the cached entity is missing, inactive or names an unknown variant.
 */
package com.selritec.lib.abtest

import com.selritec.dataSources.ABTestRepository

internal class OnboardResearchInterestsAbTest(
    repository: ABTestRepository,
) : AbTest(
    testName = "android_onboard_research_interests",
    repository = repository) {

    /**
     * Declaration order is kept, so the first constant with a matching name wins.
     */
    private val variantList = OnboardResearchInterestsTest.Variant.values().asList()

    override fun variants() = variantList

    override fun defaultVariant() =
        OnboardResearchInterestsTest.Variant.CONTROL
}
