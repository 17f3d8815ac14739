/*
 * Removes a local document's file from disk, if any.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LocalDocument

import java.io.File

internal fun deleteDocumentFile(localDocument: LocalDocument) {
    // A null path skips everything; a missing file is left alone.
    localDocument.path?.apply {
        val deleteFile = File(this)
        if (deleteFile.exists()) {
            deleteFile.delete()
        }
    }
}
