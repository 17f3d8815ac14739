/*
 * Holds one A/B test's name, variant source, optional variant value and state, with equality over
 * all four fields. Each nested enum carries a code, and its companion map turns a stored code back
 * into the entry, giving null for an unknown code.
 */
package com.selritec.dataSources.config

class ABTestModel(
    val name: String,
    val variantType: VariantType,
    val variant: String?,
    val state: TestState
) {
    enum class VariantType(val code: Int) {
        REMOTE_VARIANT(1),
        LOCAL_OVERRIDE(2);

        companion object {
            val map: Map<Int, VariantType> = values().associateBy { it.code }
        }
    }

    enum class TestState(val code: String) {
        INACTIVE("inactive"),
        ACTIVE("active"),
        FINISHED("finished");

        companion object {
            val map: Map<String, TestState> = values().associateBy { it.code }
        }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ABTestModel -> false
        name != other.name -> false
        variantType != other.variantType -> false
        variant != other.variant -> false
        state != other.state -> false
        else -> true
    }

    /**
     * Folds the field hashes together with the multiplier 31, so models that are equal under
     * equals hash alike; a null variant adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + variantType.hashCode()
        result = 31 * result + (variant?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String =
        "ABTestModel(name=$name, variantType=$variantType, variant=$variant, state=$state)"
}
