// Stand-in for the Play Billing library's Purchase (the billing service is not served here): the
// record of one completed purchase as the store reports it.
package com.android.billingclient.api

class Purchase(
    val orderId: String?,
    val packageName: String,
    val products: List<String>,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
)
