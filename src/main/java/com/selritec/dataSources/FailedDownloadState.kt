/*
 * A failed download's state: holds the error and passes no storage type.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument

data class FailedDownloadState(val error: LocalDocument.Error) : DownloadState(null) {
    override fun toString() = "Failed $error"
}
