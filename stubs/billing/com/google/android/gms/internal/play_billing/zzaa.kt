// Stand-in for the Play Billing library's internal precondition helper (the billing service is not
// served here).
package com.google.android.gms.internal.play_billing

object zzaa {
    fun <T> zzc(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
