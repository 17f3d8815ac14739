/*
 * Applies a chosen suggestion to the cached affiliation at a position and then emits that cached
 * data to affiliationsState. A WorkIdentity sets the university and clears the department, while a
 * UserIdentity sets only the department.
 */
package com.selritec.viewModels

import app.academia.models.AffiliationModel
import app.academia.models.NamedIdentity
import app.academia.models.UserIdentity
import app.academia.models.WorkIdentity

class UpdateSuggestionAtPositionCoroutine (
    private val viewModel: EditProfileViewModel,
    private val position:Int,
    private val suggestion: NamedIdentity
    ) {
    suspend operator fun invoke(){
        // With no cached affiliations, the suggestion is dropped.
        val localData = viewModel.affiliationsData ?: return
        // This throws if the position is out of range or the entry is not an AffiliationModel.
        val affiliationToChange = localData.affiliations[position] as AffiliationModel
        when(suggestion){
            // Universities
            is WorkIdentity -> {
                affiliationToChange.university = suggestion.name
                affiliationToChange.universityId = suggestion.id
                affiliationToChange.department = ""// a new university clears the department
                affiliationToChange.departmentId = null
            }
            // Departments
            is UserIdentity -> {
                affiliationToChange.department = suggestion.name
                affiliationToChange.departmentId = suggestion.id
            }
            else -> throw NoWhenBranchMatchedException()
        }
        viewModel.affiliationsState.emit(localData)

    }
}
