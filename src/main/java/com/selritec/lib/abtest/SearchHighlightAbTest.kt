/*
 * Maps mobile_search_highlight2 onto the shared BooleanABTest variants. DISABLED is the local
 * default, and it wins while the test is inactive.
 */
package com.selritec.lib.abtest

import com.selritec.dataSources.ABTestRepository

internal class SearchHighlightAbTest(
    repository: ABTestRepository,
) : AbTest(
    testName = "mobile_search_highlight2",
    repository = repository) {

    /**
     * Reuses the generic boolean variant enum rather than a test-specific one.
     */
    private val variantList = BooleanABTest.Variant.values().asList()

    override fun variants() = variantList

    override fun defaultVariant() =
        BooleanABTest.Variant.DISABLED
}
