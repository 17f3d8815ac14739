/*
 * Adapts a collector of AttachmentDocumentItem to take LocalDocument values: each one is mapped
 * through manager.documentState for the fixed attachId and forwarded in order.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.AttachmentDocumentItem
import com.selritec.dataSources.localStore.LocalDocument

import kotlinx.coroutines.flow.FlowCollector

class DocumentMappingCollector(val upstream: FlowCollector<AttachmentDocumentItem>, val manager: DocumentStore, val attachId: Long) : FlowCollector<LocalDocument> {
    override suspend fun emit(value: LocalDocument) {
        val state = manager.documentState(attachId, value)
        upstream.emit(state)
    }
}
