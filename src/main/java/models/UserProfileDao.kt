package models

import app.academia.models.UserProfileModel
import kotlinx.coroutines.flow.Flow

/**
 * The cached user profiles of the readers' database (NonPersistentDB), one row per user id.
 */
interface UserProfileDao {
    suspend fun getProfile(userId: Int): UserProfileModel?

    fun observeProfile(userId: Int): Flow<UserProfileModel?>

    suspend fun insert(profile: UserProfileModel)

    suspend fun delete(userId: Int)

    suspend fun deleteAll()

    suspend fun deleteAllExcept(userId: Int)
}
