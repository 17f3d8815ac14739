/*
 * Pairs a work id with an optional DBWork and names its table work_metadata.
 */
package com.selritec.dataSources.localStore

class WorkMetadata(
    val workId: Long,
    val work: DBWork?,
) {
    companion object {
        const val TABLE_NAME = "work_metadata"
    }
}
