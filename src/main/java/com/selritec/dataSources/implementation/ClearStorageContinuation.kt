/*
 * Syncs the cache storage type first, then the app-local type, sequentially.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LocalDocument

internal suspend fun DocumentStore.clearStorage() {
    syncStorage(LocalDocument.StorageType.CACHE)
    syncStorage(LocalDocument.StorageType.APP_LOCAL)
}
