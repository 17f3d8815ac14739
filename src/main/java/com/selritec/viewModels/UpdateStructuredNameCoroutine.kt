/*
 * Looks up the edited name for one id and passes a copy without that id to updateAlternativeNames,
 * returning its result.
 */
package com.selritec.viewModels

import com.selritec.network.api.StructuredName

class UpdateStructuredNameCoroutine(
    private val updatedNamesMap: Map<Long, StructuredName>,
    private val id: Long,
    private val viewModel: EditProfileViewModel
    ) {
    suspend operator fun invoke():Boolean {
        // An id with no edited entry sends nothing and reports success.
        val update = updatedNamesMap[id] ?: return true
        // the updated name is sent without its old id
        val updatedCapture = update.copy(id = null)
        return viewModel.updateAlternativeNames(updatedCapture)
    }
}
