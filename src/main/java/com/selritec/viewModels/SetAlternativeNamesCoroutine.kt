/*
 * Syncs edited alternative names with the server and returns whether everything succeeded. Edited
 * names without an id are new, and they are sent together in one setStructuredNamesCall. Each
 * stored name whose id maps to a different edited value, or to none, gets its own async job. That
 * job passes the id to the view model's deleteAlternativeNameContinuation with an
 * UpdateStructuredNameCoroutine as the follow-up. These jobs start before the new-name call and
 * are awaited only after it returns.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.AlternativeNames
import com.selritec.network.api.StructuredName
import com.selritec.network.dataSources.setStructuredNamesCall
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SetAlternativeNamesCoroutine (private val viewModel: EditProfileViewModel){

    companion object{
        fun isNameChanged(map: Map<Long, StructuredName>, name: StructuredName): Boolean {
            val id = name.id ?: return false // Must have an ID to compare
            // A stored name whose id is absent from the edited map also counts as changed, because
            // the lookup gives null.
            return map[id] != name
        }
        fun launchNameUpdate(
            viewModel: EditProfileViewModel,
            updatedNamesMap: Map<Long, StructuredName>,
            nameToUpdate: StructuredName
        ): Deferred<Boolean> {
            // In invoke, only names that passed isNameChanged reach this point, and that filter
            // rejects null ids.
            val id = nameToUpdate.id!!

            // Instantiate coroutine/handler for this specific update
            val updateHandler = UpdateStructuredNameCoroutine(updatedNamesMap, id, viewModel)

            // Launch the deletion job
            return viewModel.async {
                viewModel.deleteAlternativeNameContinuation(id) { updateHandler() }
            }

        }
    }
    suspend operator fun invoke(): Boolean {
        val updatedAlternativeNames = viewModel.getChangedAlternativeNames() ?: return true
        // Example: edited names [A(id 1), B(no id)] give the map {1 to A} and the newNames list
        // [B].
        val updatedNamesMap = updatedAlternativeNames.structured_names.mapNotNull { name -> name.id?.let { it to name } }.toMap()
        val newNames = updatedAlternativeNames.structured_names.filterNot { it.id != null }
        // toList forces the lazy sequence, so every update job is launched here, before the new
        // names go out. This is null when the view model holds no stored names.
        val updatedAndDeletedNames = viewModel.alternativeNames?.structured_names
            ?.asSequence()
            ?.filter { isNameChanged(updatedNamesMap, it) } // 1. Find changed names
            ?.map { launchNameUpdate(viewModel, updatedNamesMap, it) } // 2. Launch update
            ?.toList()
        if(newNames.isNotEmpty()){
            val request = AlternativeNames(newNames)
            val listSuccessOrError = viewModel.networkDataSource.executor.execute { it.setStructuredNamesCall(request) }
            if (listSuccessOrError is Success) {
                t2_2.n("New alternative names added: ${newNames.size}")
            }
            if (listSuccessOrError is Failure) {
                NetworkErrorLogger.logError(listSuccessOrError.error, "error on setAlternativeNames")
                return false
            }
        }
        val stateDeletedUpdated = updatedAndDeletedNames?.awaitAll()
        // No stored names returns true. An empty job list also gives true. Otherwise the result is
        // true only if every job returned true.
        val isAllSuccessful = stateDeletedUpdated?.all { it } ?: return true


        return isAllSuccessful
    }
}
