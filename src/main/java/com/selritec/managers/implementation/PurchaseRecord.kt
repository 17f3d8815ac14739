/*
 * Copies the fields of a Play billing Purchase needed for a server receipt, together with the
 * item's subscription type, into a value that can be stored as a pending upgrade and compared by
 * content. isValid decides whether a record may be stored and sent, while equals and hashCode both
 * use all nine fields.
 */
package com.selritec.managers.implementation

import androidx.fragment.app.u_2
import com.selritec.network.api.AcademiaSubscriptionType
import com.android.billingclient.api.Purchase
import app.deeplink.JsonHolder

/**
 * Takes a given AcademiaSubscriptionType along with a Purchase[com.android.billingclient.api.Purchase]
 * to return a subset of the necessary data that is persisted to SharedPreferences.
 */
class PurchaseRecord(academiaProduct: AcademiaSubscriptionType, purchase: Purchase) : JsonHolder {
    val subscriptionType = academiaProduct
    val orderId: String? = purchase.orderId
    val packageName: String = purchase.packageName
    val purchaseTime: Long = purchase.purchaseTime
    val purchaseToken: String = purchase.purchaseToken
    val signature: String = purchase.signature
    /**
     * Only the first product is kept. An empty product list throws here, and a list with more than
     * one product logs a warning in init.
     */
    val sku: String = purchase.products[0]
    val isAcknowledged: Boolean = purchase.isAcknowledged
    val isAutoRenewing: Boolean = purchase.isAutoRenewing

    init {
        if (purchase.products.size > 1) {
            u_2.w(
                "More than one product in a purchase.",
                "More than one product in a purchase."
            )
        }
    }

    /**
     * A record is valid only when orderId is non-null and non-blank and packageName, purchaseToken
     * and sku are non-blank. For example, an orderId of "" or "  " fails. The signature and
     * purchase time are not checked.
     */
    fun isValid(): Boolean {
        return !orderId.isNullOrBlank() &&
                !packageName.isBlank() &&
                !purchaseToken.isBlank() &&
                !sku.isBlank()
    }

    /**
     * Combines all nine fields with multiplier 31, using 1231 for true and 1237 for false as
     * Java's Boolean.hashCode does, so equal records get equal hashes.
     */
    override fun hashCode(): Int {
        var result = this.subscriptionType.hashCode()
        result = 31 * result + (this.orderId?.hashCode() ?: 0)
        result = 31 * result + this.packageName.hashCode()
        result = 31 * result + this.purchaseTime.hashCode()
        result = 31 * result + this.purchaseToken.hashCode()
        result =
            31 * (31 * (31 * result + this.signature.hashCode()) + this.sku.hashCode()) + (if (this.isAcknowledged) 1231 else 1237)
        return result * 31 + (if (this.isAutoRenewing) 1231 else 1237)
    }

    /**
     * Two records are equal only when every field matches, the same fields that hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRecord) return false
        if (this.subscriptionType != other.subscriptionType) return false
        if (this.orderId != other.orderId) return false
        if (this.packageName != other.packageName) return false
        if (this.purchaseTime != other.purchaseTime) return false
        if (this.purchaseToken != other.purchaseToken) return false
        if (this.signature != other.signature) return false
        if (this.sku != other.sku) return false
        if (this.isAcknowledged != other.isAcknowledged) return false
        return this.isAutoRenewing == other.isAutoRenewing
    }

    override fun toString(): String {
        return "PurchaseRecord(academiaProduct=${this.subscriptionType}, orderId=${this.orderId}, packageName=${this.packageName}, purchaseTime=${this.purchaseTime}, " +
                "purchaseToken=${this.purchaseToken}, signature=${this.signature}, sku=${this.sku}, isAcknowledged=${this.isAcknowledged}, isAutoRenewing=${this.isAutoRenewing})"
    }
}
