/*
 * A SaveState variant holding a local path, plus an optional name and storage type.
 */
package com.selritec.viewModels

import com.selritec.dataSources.localStore.LocalDocument

class LocalDocumentSource(val path: String, val name: String?, val storageType: LocalDocument.StorageType?) : SaveState()
