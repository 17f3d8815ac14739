/*
 * Holds a subscription type and a Google Play receipt together as one immutable request value.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

data class PurchaseRequest(
    val academiaSubscription_type: AcademiaSubscriptionType,
    val google_play_purchase: GooglePlayReceipt,
) : JsonHolder {
    /**
     * Each JsonHolder method hands the whole instance to s2_2 and returns its result.
     */
    override fun toJson(): String {
        return s2_2.k(this)
    }

    override fun toJsonObject(): JSONObject {
        return s2_2.l(this)
    }

    override fun toPrettyJson(): String {
        return s2_2.m(this)
    }
}
