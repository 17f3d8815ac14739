/*
 * Holds one academic affiliation as nullable university and department ids and names, a primary
 * flag and a position id, with a shared table from position ids to string resources.
 */
package app.academia.models

import com.selritec.R

data class AffiliationModel(
    val id: Long?,
    var universityId: Long?,
    var university: String?,
    var departmentId: Long?,
    var department: String?,
    var isPrimary: Boolean,
    var positionId: Long,

) {
    companion object {
        /**
         * Lookup by positionId yields null for any id without an entry; 5, for example, has none,
         * so callers get no resource for it.
         */
        val resourceIdsByKey = mapOf(
            1L to R.string.position_student, 2L to R.string.position_faculty,
            3L to R.string.position_staff, 4L to R.string.position_postdoc,
            6L to R.string.position_phd_student, 7L to R.string.position_other,
            8L to R.string.position_visitor, 9L to R.string.position_professor
        )
    }
}
