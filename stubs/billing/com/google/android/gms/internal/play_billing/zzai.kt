// Stand-in for the Play Billing library's internal immutable-list helper (the billing service is
// not served here).
package com.google.android.gms.internal.play_billing

import java.util.Collections

object zzai {
    fun <T> zzj(items: Collection<T>): List<T> = Collections.unmodifiableList(ArrayList(items))
}
