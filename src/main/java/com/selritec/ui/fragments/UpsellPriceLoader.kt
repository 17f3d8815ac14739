/*
 * Asks the dialog's premiumUpgradeHandler for the annual item's price and puts the first offer's
 * first formatted price into the dialog title. For USD amounts it also shows a footer with a
 * per-month price; for any other currency the footer is hidden.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.R
import com.selritec.managers.ItemCode

internal class UpsellPriceLoader(private val dialog: GenericUpsellDialog)
{
    suspend fun loadPrice() {
        val response = dialog.premiumUpgradeHandler.makePriceQueryRequest(dialog.requireActivity(), ItemCode.ANNUAL)
        // If the response is null or any step of this chain is missing or empty, neither the title
        // nor the footer changes.
        response?.offers?.firstOrNull()?.registry?.amounts?.firstOrNull()?.let { amount ->
            dialog.buttonPanel.findViewById<android.widget.TextView>(R.id.upsellTitle)!!.text = dialog.resources.getString(
                R.string.upsell_dialog_title,
                amount.formattedPrice
            )
            amount.takeIf { it.currencyCode == "USD" }?.let {
                // Micros divided by 10000 gives cents, and a twelfth of that is rounded up to a
                // whole cent; for example, 99990000 micros gives 9999 cents, then 833.25 becomes
                // 834, formatted as "$8.34".
                String.format("$%.2f", Math.ceil((it.amountMicros / 10000).toDouble() / 12) / 100)
            }?.let {
                dialog.footerView.visibility = View.VISIBLE
                dialog.footerView.text = dialog.resources.getString(R.string.upsell_dialog_footer, it)
            } ?: kotlin.run {
                dialog.footerView.visibility = View.GONE
            }
        }
    }
}
