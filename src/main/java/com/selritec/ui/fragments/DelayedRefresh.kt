/*
 * Waits 500 ms on the calling coroutine, then calls the dialog's callSuperDismissFromLambda.
 */
package com.selritec.ui.fragments

import kotlinx.coroutines.delay

internal class DelayedRefresh(private val dialog: EditProfilePhotoDialog)
{
    suspend fun refreshAfterDelay() {
        delay(500L)
        dialog.callSuperDismissFromLambda()
    }
}
