// Stand-in for the Play Billing library's internal log and answer-bundle helper (the billing
// service is not served here).
package com.google.android.gms.internal.play_billing

import android.os.Bundle
import android.util.Log

object zzb {
    /** The response code of a store answer; no answer counts as an error (6). */
    fun zzb(answer: Bundle?, tag: String): Int {
        if (answer == null) {
            Log.w(tag, "Unexpected null bundle received!")
            return 6
        }
        return answer.getInt("RESPONSE_CODE", 0)
    }

    fun zzg(answer: Bundle?, tag: String): String = answer?.getString("DEBUG_MESSAGE") ?: ""

    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun zzl(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}
