/*
 * Sends a changed user name through the network executor, returning false only when the update
 * call fails.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.network.dataSources.UpdateUserName

suspend fun EditProfileViewModel.setUserName(): Boolean {
    // A null from getChangedUserName skips the call and counts as success.
    val name = getChangedUserName() ?: return true
    val res = networkDataSource.executor.execute(UpdateUserName(name))
    if (res is Failure) {
        NetworkErrorLogger.logError(res.error, "error on setUserName")
        return false
    }
    return true
}
