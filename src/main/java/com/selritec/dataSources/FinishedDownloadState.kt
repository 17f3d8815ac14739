/*
 * State of a finished download: storage type, file path, optional file name and size, all printed
 * by toString.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument

class FinishedDownloadState(storageType: LocalDocument.StorageType, val path: String, val fileName: String?, val fileSize: Long) : DownloadState(storageType){
    override fun toString() = "Finished $storageType $fileName $fileSize $path"
}
