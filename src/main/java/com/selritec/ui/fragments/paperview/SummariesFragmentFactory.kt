/*
 * Builds an SWPSummariesFragment for a work id, passing the id in its arguments under the "workId"
 * key.
 */
package com.selritec.ui.fragments.paperview

import android.os.Bundle

class SummariesFragmentFactory : (Long) -> SWPSummariesFragment {

    override fun invoke(workId : Long): SWPSummariesFragment {
        val args = Bundle().apply {
            putLong("workId", workId)
        }

        return SWPSummariesFragment().apply {
            arguments = args
        }
    }
}
