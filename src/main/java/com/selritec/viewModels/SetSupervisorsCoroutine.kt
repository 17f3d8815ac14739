/*
 * Sends the profile's supervisors through the network executor, returning false only when that
 * call fails.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.network.dataSources.setSupervisorsCall

suspend fun EditProfileViewModel.setSupervisors(): Boolean {
    // No supervisors to send counts as success.
    val s = getSupervisors() ?: return true
    val res = networkDataSource.executor.execute { it.setSupervisorsCall(s) }
    if (res is Failure) {
        NetworkErrorLogger.logError(res.error, "error on setSupervisors")
        return false
    }
    return true
}
