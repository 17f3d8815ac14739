package com.selritec.network.api

import app.academia.models.UniversityAffiliationsModel

// Affiliations whose UI model is null are skipped.
internal fun List<Affiliation>.toUiModel(): UniversityAffiliationsModel =
    UniversityAffiliationsModel().apply {
        // Source order is kept, and an empty list gives an empty mutable list.
        affiliations = asSequence().map { it.toUiModel() }.filterNotNull().toCollection(ArrayList())
    }
