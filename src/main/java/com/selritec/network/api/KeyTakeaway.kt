package com.selritec.network.api

/**
 * Key Takeaway for PDF
 *
 * [before] List of context sentences before the current sentence
 * [coords] Coordinates of the current sentence
 * [sentence] Main sentence
 * [after] List of context sentences after the main sentence
 * [section] KeyTakeawaySection
 */
data class KeyTakeaway(
    val before: List<String>?,
    val sentence: String?,
    val after: List<String>?,
    val coords: List<KeyTakeawayCoordinate>?,
    val section: KeyTakeawaySection?
)
