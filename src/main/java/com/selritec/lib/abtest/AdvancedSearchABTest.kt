package com.selritec.lib.abtest

import com.selritec.dataSources.ABTestRepository

/**
 * Whether the search page shows the advanced search's context in its work cells; BooleanABTest
 * variants, DISABLED being the fallback.
 */
internal class AdvancedSearchABTest(
    repository: ABTestRepository,
) : AbTest(
    testName = "mobile_advanced_search",
    repository = repository) {

    private val variantList = BooleanABTest.Variant.values().asList()

    override fun variants() = variantList

    override fun defaultVariant() =
        BooleanABTest.Variant.DISABLED
}
