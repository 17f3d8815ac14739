/*
 * Sends a name update as a suspend function of the API and returns the UserName the server replies
 * with.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.UserName

internal class UpdateUserName(
    private val userName: UserName
) : suspend (AcademiaApi) -> UserName {
    override suspend operator fun invoke(api: AcademiaApi): UserName {
        return api.setName(userName)
    }
}
