/*
 * Creates SWPRelatedWorksFragment instances as a (Long) -> fragment function, storing the work id
 * in the arguments bundle under the "workId" key.
 */
package com.selritec.ui.fragments.paperview

import android.os.Bundle

import com.selritec.ui.fragments.SWPRelatedWorksFragment

class RelatedWorksFragmentFactory : (Long) -> SWPRelatedWorksFragment {

    override fun invoke(workId : Long): SWPRelatedWorksFragment {
        val args = Bundle().apply {
            putLong("workId", workId)
        }

        return SWPRelatedWorksFragment().apply {
            arguments = args
        }
    }
}
