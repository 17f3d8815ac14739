/*
 * Handles each emitted user. With no user or no premium access, it only initializes the reader
 * repository. With access, it builds a reader page stream dated now and collects it on the IO
 * dispatcher, discarding the emitted values.
 */
package com.selritec.dataSources

import com.selritec.dataSources.user.UserData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class UserRefreshCollector(
    private val repository: ReaderRepository
): FlowCollector<UserData?> {
    override suspend fun emit(value: UserData?) = handleUser(value)

    private suspend fun handleUser(userData: UserData?) {
        val userHasPayPerViewAccess = userData?.model?.premium ?: false
        if (!userHasPayPerViewAccess) {
            repository.initialize()
            return
        } else {
            val stream = LoadReadersPage(repository, Date())
            stream.asFlow().flowOn(Dispatchers.IO).collect()
        }
    }
}
