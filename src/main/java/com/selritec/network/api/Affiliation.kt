/*
 * Snake_case affiliation record that converts itself into the app's AffiliationModel for display.
 */
package com.selritec.network.api

import app.academia.models.AffiliationModel

data class Affiliation(
    val id: Long,
    val is_primary: Boolean,
    val position: UserPosition,
    val department: AffiliationDepartment
) {
    /**
     * Returns null when the department has no university, since the model needs a university id;
     * missing university or department names become empty strings.
     */
    fun toUiModel(): AffiliationModel? {
        val university = this.department.university
        if (university != null) {
            return AffiliationModel(
                id = this.id,
                universityId = university.id,
                university = university.name ?: "",
                departmentId = this.department.id,
                department = this.department.name ?: "",
                isPrimary = this.is_primary,
                positionId = this.position.id
            )
        }
        return null
    }
}
