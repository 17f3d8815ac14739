package com.selritec.lib.abtest

/**
 * Wraps a three-value variant enum whose getVariantName returns each constant's lowercase name.
 */
object ExampleTest {
    enum class Variant(private val variantName: String) : AbTestVariant {
        CONTROL("control"),
        VARIANT_1("variant_1"),
        VARIANT_2("variant_2");

        override fun getVariantName() = variantName
    }
}
