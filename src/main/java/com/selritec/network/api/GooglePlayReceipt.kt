/*
 * Bundles one Google Play purchase's IDs, time, token, signature and acknowledged and
 * auto-renewing flags as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class GooglePlayReceipt(
    val order_id: String,
    val package_name: String,
    val purchase_time: Long,
    val purchase_token: String,
    val signature: String,
    val sku: String,
    val is_acknowledged: Boolean,
    val is_auto_renewing: Boolean
) : JsonHolder
