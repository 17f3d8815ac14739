/*
 * Defines a two-variant experiment whose default is DISABLED and which answers isEnabled from the
 * variant the ABTest base resolves for its model.
 */
package com.selritec.lib.abtest

import experiments.ABTest
import com.selritec.dataSources.ABTestRepository

abstract class BooleanABTest(repository: ABTestRepository) : ABTest (
    id = "mobile_search_highlight2",
    abRepository = repository
) {
    enum class Variant(private val variantName: String) : ABTest.TestVariant {
        ENABLED("enabled"),
        DISABLED("disabled");

        override fun getVariantName() = variantName
    }

    final override val variants: List<Variant> = Variant.values().asList()
    final override val defaultVariant = Variant.DISABLED

    /**
     * True only when the resolved variant is ENABLED; any other result counts as off.
     */
    fun isEnabled() = getVariant(abTestModel.value) == Variant.ENABLED
}
