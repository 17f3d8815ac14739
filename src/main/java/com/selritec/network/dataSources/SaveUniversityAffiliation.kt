/*
 * Builds an affiliation request from a model and a user id, sends it through the executor, and
 * reports success as a Boolean.
 */
package com.selritec.network.dataSources

import androidx.fragment.app.u_2
import app.academia.models.AffiliationModel
import com.selritec.dataSources.Failure
import com.selritec.network.api.AffiliationDepartment
import com.selritec.network.api.AffiliationRequest
import com.selritec.network.api.AffiliationUniversity
import com.selritec.network.api.UserPosition

internal class SaveUniversityAffiliation(
    private val model: AffiliationModel,
    private val networkDataSource: NetworkDataSource,
    private val userId: Long
) {
    suspend operator fun invoke(): Boolean {
        // Without a university id or a department id nothing is sent and the call returns false,
        // because both are needed to build the request.
        val universityId = model.universityId ?: return false
        val departmentId = model.departmentId ?: return false
        val result = networkDataSource.executor.execute { api ->
            // The department refers to the same university instance as the request
            val university = AffiliationUniversity(universityId)
            api.setUniversityAffiliation(
                AffiliationRequest(
                    user_department_id = model.id,
                    user_id = userId,
                    university = university,
                    department = AffiliationDepartment(departmentId, null, university),
                    position = UserPosition(id = model.positionId),
                    is_primary = model.isPrimary.toString()
                )
            )
        }
        // Any Failure result yields false after its text is passed to u_2.w; every other result
        // counts as saved.
        return if (result is Failure) {
            val message = "Failed to save university affiliation: $result"
            u_2.w(message, message)
            false
        } else {
            true
        }
    }
}
