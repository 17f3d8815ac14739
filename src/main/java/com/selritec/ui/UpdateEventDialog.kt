/*
 * Builds and shows an update prompt unless the UpdateDialogShown flag is already set in its
 * preferences. A forced prompt has only an update button and a forced cancel handler. Otherwise it
 * also has a no-thanks button and a plain cancel handler, and both are given this object. As a
 * lifecycle observer it shows the dialog again on resume and dismisses it on pause. markShown
 * stores the flag and drops the dialog.
 */
package com.selritec.ui

import com.selritec.ui.activities.BaseActivity
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selritec.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import updates.ForcedUpdateCancelListener
import updates.NoThanksClickListener
import updates.UpdateCancelListener
import app.dialogs.DialogClickListener

internal class UpdateEventDialog(
    activity: BaseActivity,
    isForced: Boolean,
    lifecycle: Lifecycle
) : LifecycleEventObserver {

    var dialog: AlertDialog? = null

    init {
        val prefs = activity.getSharedPreferences(
            "UpdateDialogPrefs",
            Context.MODE_PRIVATE
        )

        // When the flag is set, nothing is built or observed and dialog stays null.
        if (!prefs.getBoolean("UpdateDialogShown", false)) {
            lifecycle.addObserver(this)

            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(R.string.dialog_title_new_version)

            if (isForced) {
                builder.setMessage(R.string.dialog_message_force_update)
            } else {
                builder.setMessage(R.string.dialog_message_encourage_update)
            }

            builder.setPositiveButton(R.string.button_update, DialogClickListener(activity, 7))

            if (!isForced) {
                builder.setNegativeButton(
                    R.string.button_no_thanks,
                    NoThanksClickListener(this, activity)
                )
            }
            val alert = builder.create()

            if (isForced) {
                alert.setOnCancelListener(ForcedUpdateCancelListener(activity))
            } else {
                alert.setOnCancelListener(UpdateCancelListener(this, activity))
            }

            // Skipped while the activity is finishing, but the dialog is still stored below, so a
            // later ON_RESUME would show it.
            if (!activity.isFinishing) {
                alert.show()
            }
            dialog = alert
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> dialog?.show()
            Lifecycle.Event.ON_PAUSE -> dialog?.dismiss()
            else -> {
            }
        }
    }

    fun markShown(activity: Activity) {
        val prefs = activity.getSharedPreferences(
            "UpdateDialogPrefs",
            Context.MODE_PRIVATE
        )
        prefs.edit().putBoolean("UpdateDialogShown", true).apply()
        // Clearing dialog makes later ON_RESUME and ON_PAUSE events do nothing, because the
        // observer stays registered.
        dialog = null
    }
}
