/*
 * Suspends until ownProfileLiveData holds a non-null profile, then picks the dialog for a work's
 * PDF download: premium users get the bulk download dialog and everyone else gets the PDF package
 * upsell.
 */
package com.selritec.ui.responders

import android.os.Bundle
import androidx.lifecycle.asFlow
import com.selritec.ui.fragments.BulkDownloadDialogFragment
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.newInstance
import com.selritec.ui.fragments.newInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun showWorkUpsell(navigator: WorkCellNavigator, workId: Long) {
    val ownProfile = navigator.ownProfileLiveData.asFlow().filterNotNull().first()
    // A null model counts as not premium, so that user gets the upsell.
    val fragment = if (ownProfile.model?.premium == true) {
        BulkDownloadDialogFragment().apply {
            val bundle = Bundle()
            bundle.putLong("WorkId", workId)
            arguments = bundle
        }
    } else {
        newInstance(GenericUpsellDialog.Type.PDF_PACKAGE, workId)
    }

    fragment.onFragmentAttached(navigator.fragment)
}
