/*
 * Sends changed user details through the network executor, returning false only when the update
 * call fails.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.network.dataSources.UpdateUserDetails

suspend fun EditProfileViewModel.setUserDetails(): Boolean {
    // No changed details means nothing to send, which counts as success.
    val s = getChangedUserDetails() ?: return true
    val res = networkDataSource.executor.execute(UpdateUserDetails(s))
    if (res is Failure) {
        NetworkErrorLogger.logError(res.error, "error on setUserDetails")
        return false
    }
    return true
}
