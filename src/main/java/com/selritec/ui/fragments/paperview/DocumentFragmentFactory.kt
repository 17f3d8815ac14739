/*
 * Builds an SWPDocumentFragment for a given work id, passing that id in its arguments under the
 * "workId" key.
 */
package com.selritec.ui.fragments.paperview

import android.os.Bundle

class DocumentFragmentFactory: (Long) -> SWPDocumentFragment {

    override fun invoke(workId: Long): SWPDocumentFragment {
        val args = Bundle().apply {
            putLong("workId", workId)
        }

        return SWPDocumentFragment().apply {
            arguments = args
        }
    }
}
