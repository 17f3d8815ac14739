package com.selritec.dataSources

import kotlinx.coroutines.H_2

/** Lambda running the refresh action of the config repository */
class ReaderRefreshLambda(private val repository: AppConfigRepository) : suspend (H_2) -> Unit {
    /** Refresh the config */
    override suspend fun invoke(scope: H_2) {
        // The scope argument is ignored; each call triggers exactly one config refresh.
        repository.refreshConfig()
    }
}
