package com.selritec.managers.implementation

import com.android.billingclient.api.Purchase
import com.selritec.network.api.AcademiaSubscriptionType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The stored JSON form of a [PurchaseRecord], under its own property names. PurchaseRecord is built
 * from a Purchase, so Moshi's Kotlin adapter, which fills constructor properties, can't read or
 * write it.
 */
object PurchaseRecordJson {
    class Fields(val subscriptionType: AcademiaSubscriptionType, val orderId: String?, val packageName: String,
        val purchaseTime: Long, val purchaseToken: String, val signature: String, val sku: String,
        val isAcknowledged: Boolean, val isAutoRenewing: Boolean)

    @ToJson
    fun toJson(r: PurchaseRecord) = Fields(r.subscriptionType, r.orderId, r.packageName, r.purchaseTime,
        r.purchaseToken, r.signature, r.sku, r.isAcknowledged, r.isAutoRenewing)

    @FromJson
    fun fromJson(f: Fields) = PurchaseRecord(f.subscriptionType, Purchase(f.orderId, f.packageName, listOf(f.sku),
        f.purchaseTime, f.purchaseToken, f.signature, f.isAcknowledged, f.isAutoRenewing))
}
