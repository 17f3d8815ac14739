/*
 * Moves a downloaded attachment by copying it, repointing its database record, then deleting the
 * source, and returns false on I/O failure.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument
import com.soldebex.pdf.controls.t2_2
import java.io.File
import java.io.IOException

suspend fun moveDownloadedFileAction(
    src: File,
    dest: File,
    service: DownloadService,
    attachId: Long,
    newStorageType: LocalDocument.StorageType
): Boolean = try {
    // copyTo throws if dest already exists, so an existing target makes the move fail.
    src.copyTo(dest)

    // set the new path before deleting the old file
    service.localDocumentDao.updateStorageType(attachId, dest.absolutePath, newStorageType)
    src.delete()

    true
} catch (e: IOException) {
    t2_2.o(4, "Unable to move file", e)
    false
}
