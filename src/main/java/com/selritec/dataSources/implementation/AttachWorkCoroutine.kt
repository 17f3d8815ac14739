/*
 * Forwards a work attachment request for attachId to requestDocument unchanged.
 */
package com.selritec.dataSources.implementation

import app.academia.models.WorkModel

internal suspend fun DocumentStore.attachWork(attachId: Long, work: WorkModel, isView: Boolean) {
    requestDocument(attachId, work, isView)
}
