/*
 * Clears stored users by delegating to profileDao.clearUsers() on the repository's DAO.
 */
package com.selritec.dataSources.user

internal suspend fun UserProfileRepository.clearUsersTransaction() {
    profileDao.clearUsers()
}
