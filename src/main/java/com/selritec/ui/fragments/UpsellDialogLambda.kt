/*
 * Evaluates one of several GenericUpsellDialog values chosen by kind: hiding the progress bar, a
 * child dialog launcher, the dialog type, its tracking page, or, for any other kind, the view
 * model factory.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.network.api.TrackingNavPage

class UpsellDialogLambda(
    val dialog: GenericUpsellDialog,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                dialog.progressBar.visibility = View.GONE
            }

            1 -> {
                val type = dialog.dialogType.value
                val bundle = dialog.arguments
                // Without a stored work_id, getLong returns 0, so the key ends in 0; with no
                // arguments at all it ends in null.
                val workId = bundle?.getLong("work_id")
                val key = "GenericUpsell${type}${workId}"
                ChildDialogLauncher(dialog, key, dialog.trackingPage.value)
            }

            2 -> {
                val ordinal = dialog.arguments?.getInt("type", -1)
                // A missing or out-of-range ordinal, including the -1 default, falls back to
                // GENERIC.
                ordinal?.let { GenericUpsellDialog.Type.values().getOrNull(it) } ?: GenericUpsellDialog.Type.GENERIC
            }

            // This when has no else, so each new Type constant needs a page here before the code
            // compiles.
            3 -> when (dialog.dialogType.value) {
                GenericUpsellDialog.Type.GENERIC -> TrackingNavPage.GENERIC_MARKETING
                GenericUpsellDialog.Type.READERS -> TrackingNavPage.READERS_MARKETING
                GenericUpsellDialog.Type.SUMMARIES -> TrackingNavPage.SUMMARY_MARKETING
                GenericUpsellDialog.Type.MENTIONS -> TrackingNavPage.MENTIONS_MARKETING
                GenericUpsellDialog.Type.SEARCH -> TrackingNavPage.SEARCH_MARKETING
                GenericUpsellDialog.Type.RESIZE -> TrackingNavPage.REFLOW_MARKETING
                GenericUpsellDialog.Type.PDF_PACKAGE -> TrackingNavPage.PDF_PACKAGE_MARKETING
            }

            else -> dialog.viewModelFactory
        }
    }
}
