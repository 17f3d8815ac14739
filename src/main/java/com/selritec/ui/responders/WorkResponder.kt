package com.selritec.ui.responders

/**
 * Answers a tap on a bulk-download collection row (DateCellViewHolder): opens the bulk download of
 * the collection's source work.
 */
fun interface WorkResponder {
    fun onBulkDownload(workId: Long)
}
