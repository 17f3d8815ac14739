/*
 * Initializes the reader repository, then passes the session flow and a user-id source through
 * helper calls and hands a UserRefreshCollector to the result. sync suspends on that call. The
 * sessionStore must be a SessionStoreImpl, or the cast throws.
 */
package com.selritec.dataSources

import androidx.datastore.core.t
import com.selritec.dataSources.user.NullableUserIdFlow
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import kotlinx.coroutines.flow.k

class UserSyncCoroutine(
    private val readerRepository: ReaderRepository,
    private val userRepository: UserProfileRepository,
    private val sessionStore: SessionObserver,
) {
    suspend fun sync() {
        readerRepository.initialize()
        k.v(
            k.l(t((sessionStore as SessionStoreImpl).sessionFlow, 5)),
            NullableUserIdFlow(null, userRepository, false),
        ).a(UserRefreshCollector(readerRepository))
    }
}
