// Stand-in for the Play Billing library's internal first-element helper (the billing service is
// not served here).
package com.google.android.gms.internal.play_billing

object zzan {
    fun zza(items: Iterable<*>, fallback: Any?): Any? = items.firstOrNull() ?: fallback
}
