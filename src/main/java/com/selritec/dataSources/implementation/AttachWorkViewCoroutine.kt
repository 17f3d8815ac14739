/*
 * Passes attachId, work and isView straight to requestDocument, same as attachWork.
 */
package com.selritec.dataSources.implementation

import app.academia.models.WorkModel

internal suspend fun DocumentStore.attachWorkView(attachId: Long, work: WorkModel, isView: Boolean) {
    requestDocument(attachId, work, isView)
}
