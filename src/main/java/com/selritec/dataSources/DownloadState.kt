/*
 * Base of the download states; each carries a storage type, which may be null.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument

sealed class DownloadState(
    val storageType: LocalDocument.StorageType?
)
