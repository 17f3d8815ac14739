/*
 * Sends the profile's about text and returns whether that worked. It returns true when getAbout
 * gives null or the call succeeds, and returns false after logging a failure.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.UserAbout
import com.selritec.network.dataSources.setAboutCall

class SetAboutCoroutine(private val viewModel: EditProfileViewModel) {
    suspend operator fun invoke(): Boolean {
        // A null about skips the network call entirely and still counts as success.
        val about: UserAbout = viewModel.getAbout() ?: return true
        when (val result = viewModel.networkDataSource.executor.execute { it.setAboutCall(about) }) {
            is Success -> {
            }
            is Failure -> {
                NetworkErrorLogger.logError(result.error, "error on setAbout")
                return false
            }
        }
        return true
    }
}
