/*
 * Deletes an alternative name by id through the network executor and returns a Boolean: the
 * callback's answer on Success, false after logging a Failure, true for any other result.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.DeleteStructuredNameCall
import com.soldebex.pdf.controls.t2_2

suspend fun EditProfileViewModel.deleteAlternativeNameContinuation(id: Long, callback: suspend () -> Boolean): Boolean {
    return when (val result = this.networkDataSource.executor.execute(DeleteStructuredNameCall(id))) {
        is Success -> {
            t2_2.n("Alternative name deleted, id: $id")
            // The callback runs only after a successful delete.
            callback()
        }
        is Failure -> {
            NetworkErrorLogger.logError(result.error, "error on deleteAlternativeName")
            false
        }
        else -> true
    }
}
