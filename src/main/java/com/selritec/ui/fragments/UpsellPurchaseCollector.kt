/*
 * Runs the annual-plan purchase flow from an upsell dialog and reacts to the result. A purchase
 * failure changes nothing, an upgrade failure shows a short snackbar over the dialog, and success
 * shows a PromptDialog and dismisses the upsell.
 */
package com.selritec.ui.fragments

import com.selritec.managers.ItemCode
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult
import com.selritec.managers.implementation.PremiumUpgradeHandlerImpl
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.popups.PromptDialog
import com.google.android.material.snackbar.Snackbar

class UpsellPurchaseCollector(private val dialog: GenericUpsellDialog) {

    suspend fun
    collect() {
        // The casts throw if the handler is another implementation or if the tracking page value
        // is not a TrackingNavPage.
        val purchaseResult = (dialog.premiumUpgradeHandler as PremiumUpgradeHandlerImpl).startUpgradeFlow(
            dialog.requireActivity(),
            ItemCode.ANNUAL,
            dialog.trackingPage.value as TrackingNavPage,
        )
        when (purchaseResult) {
            // The dialog stays open and no message is shown.
            PurchaseResult.PURCHASE_FAILED -> {}

            PurchaseResult.UPGRADE_FAILED_TEMPORARILY, PurchaseResult.UPGRADE_FAILED_PERMANENTLY -> {
                val genericDialogParent =
                    if (purchaseResult == PurchaseResult.UPGRADE_FAILED_TEMPORARILY) dialog.getView() else dialog.getView()
                // getView returns null once the dialog's view is gone, and then no snackbar is
                // shown. The -1 duration is Snackbar.LENGTH_SHORT.
                if (genericDialogParent != null) {
                    Snackbar.make(
                        genericDialogParent,
                        dialog.getString(2131953097),
                        -1,
                    ).show()
                }
            }

            PurchaseResult.SUCCESS -> {
                // The prompt is shown through the parent fragment manager, so it does not belong
                // to the upsell dialog being dismissed.
                PromptDialog().show(dialog.parentFragmentManager, null)
                // dismiss runs only while the dialog is resumed. In every other state, the dialog
                // is left in place and the error text is passed on instead.
                if (dialog.isResumed()) {
                    dialog.dismiss()
                } else {
                    androidx.fragment.app.u_2.w(
                        "Error dismissing, dialog already paused",
                        "Error dismissing, dialog already paused",
                    )
                }
            }
        }
    }

}
