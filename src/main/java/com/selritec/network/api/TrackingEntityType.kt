package com.selritec.network.api

enum class TrackingEntityType {
    USER,
    WORK,
    REASEARCH_INTEREST,
    VIDEO,
    PERSON;

    /** The number the tracking API receives: the constant's position, so the order is part of the format. */
    val code get() = ordinal

    /** The name in lower case, e.g. "swp_paper". */
    val codeStr = name.lowercase()

    companion object {
        /** Decodes [code]; null or out of range gives null. */
        fun fromInt(value: Int?): TrackingEntityType? = value?.let { values().getOrNull(it) }
    }
}
