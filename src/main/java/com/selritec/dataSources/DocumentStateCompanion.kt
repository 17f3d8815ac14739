package com.selritec.dataSources

/** No local copy and no download of the attachment. */
object DocumentStateCompanion : DownloadState(null) {
    override fun toString() = "NotDownloaded"
}
