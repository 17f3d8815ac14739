/*
 * Maps structured names both ways between AlternativeNamesModel and this form, one entry at a
 * time.
 */
package com.selritec.network.api

import app.academia.models.AlternativeNamesModel
import app.academia.models.StructuredNameModel

data class AlternativeNames(
    val structured_names: List<StructuredName>,
    val source: String = "android_app"
) {
    /**
     * Casts each entry to StructuredNameModel, so any other element type throws
     * ClassCastException.
     */
    constructor(uiModel: AlternativeNamesModel) : this(
        structured_names = uiModel.structuredNames
            .map { StructuredName(it as StructuredNameModel) }
    )

    fun toUiModel() = AlternativeNamesModel(
        structured_names.asSequence()
            .map(StructuredName::toUiModel)
            .toCollection(ArrayList())
    )
}
