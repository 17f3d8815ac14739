/*
 * Handles dialog button clicks by kind: it either finishes a suspended purchase with success or
 * marks the update dialog as shown.
 */
package com.selritec.managers.implementation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import com.selritec.ui.UpdateEventDialog

/**
 * OnClickListener, dessen Aktion über [kind] gewählt wird:
 *  - 0: Kauf als erfolgreich abschließen
 *  - sonst: Update-Dialog als angezeigt vermerken
 * [first]/[second] sind die kontextuellen Argumente fuer die jeweilige Aktion.
 */
class TaggedClickListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // Both casts assume first and second match kind; other arguments throw
                // ClassCastException at click time.
                val impl = first as PremiumUpgradeHandlerImpl
                val cont = second as Continuation<PurchaseResult>
                impl.launch { impl.premiumOverrideObserver() }
                // A continuation may be resumed only once, so this listener must fire at most once
                // for each purchase.
                cont.resume(PurchaseResult.SUCCESS)
            }
            else -> {
                val checker = first as UpdateEventDialog
                val activity = second as Activity
                // apply writes the UpdateDialogShown flag in the background without blocking the
                // click.
                activity.getSharedPreferences("UpdateDialogPrefs", Context.MODE_PRIVATE)
                    .edit().putBoolean("UpdateDialogShown", true).apply()
                checker.dialog = null
            }
        }
    }
}
