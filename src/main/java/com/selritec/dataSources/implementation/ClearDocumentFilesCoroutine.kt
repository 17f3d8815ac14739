/*
 * Empties three document folders: Docs in the cache directory, and Docs and Annot in app-local
 * storage. Each folder is created first if it is missing.
 */
package com.selritec.dataSources.implementation

import java.io.File

internal suspend fun DocumentStoreImpl.clearDocumentFiles() {
    // cache storage documents
    var dir = File(context.cacheDir, "Docs")
    if (dir.exists().not()) dir.mkdir()
    // list() can return null, for example on an I/O error, and the safe call then skips deletion
    // for that folder.
    dir.list()?.forEach { path ->
        File(dir, path).delete()
    }
    // app-local storage documents
    dir = File(context.filesDir, "Docs")
    if (dir.exists().not()) dir.mkdir()
    dir.list()?.forEach { path ->
        File(dir, path).delete()
    }
    dir = File(context.filesDir, "Annot")
    if (dir.exists().not()) dir.mkdir()
    dir.list()?.forEach { path ->
        File(dir, path).delete()
    }
}
