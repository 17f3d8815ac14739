/*
 * Fetches the store details of one item code: it connects a new billing client, queries every
 * ItemCode as a subscription, and returns the requested code's entry. Each step suspends on a
 * callback object handed its continuation, and a null resume at any step, or a missing entry,
 * makes queryProductDetails return null.
 */
package com.selritec.managers.implementation

import billing.PlayBillingClient
import billing.ProductInfo
import com.selritec.managers.ItemCode
import com.soldebex.pdf.controls.t2_2
import flow.DetailsListener
import listeners.ExecutorListener
import logging.Logger
import options.ClientOptions
import product.ProductBuilder
import query.ProductQuery
import request.QueryParamsBuilder
import setup.SetupCallback
import kotlin.coroutines.suspendCoroutine

/**
 * A structured execution container for querying product details.
 */
class QueryExecutor(
    val host: GooglePlayBillingManager,
    val activity: androidx.fragment.app.FragmentActivity,
    val itemCode: ItemCode
) {

    suspend fun queryProductDetails(): ProductInfo? {
        Logger.debug(host.tag, "makePurchase $itemCode")
        // SetupCallback receives the continuation and the new client, and a null resume stops the
        // query before any details are requested.
        val billingClient = suspendCoroutine<PlayBillingClient?> { continuation ->
            val client = PlayBillingClient(ClientOptions(3), activity, listener)
            client.startConnection(
                SetupCallback(
                    host,
                    13,
                    continuation,
                    client
                )
            )
        } ?: kotlin.run {
            t2_2.o(6, "QueryExecutor: no billingClient", null)
            return null
        }

        // Every ItemCode is requested, so the returned map may hold several entries. Only
        // itemCode's entry is returned, and the others are dropped.
        val queryProductDetailsParams = ProductQuery(QueryParamsBuilder(5, false).apply {
            setProductList(
                ItemCode.values().map { ItemCode ->
                    ProductBuilder(3, false).apply {
                        productId = ItemCode.sku
                        productType = "subs"
                    }.build()
                }
            )
        })

        val productDetailsResult = suspendCoroutine<Map<ItemCode, ProductInfo>?> { continuation ->
            billingClient.queryProductDetails(
                queryProductDetailsParams,
                DetailsListener(false, host, continuation, this)
            )
        } ?: kotlin.run {
            t2_2.o(6, "QueryExecutor: no products", null)
            return null
        }

        val productDetails = productDetailsResult[itemCode] ?: kotlin.run {
            t2_2.o(6, "QueryExecutor: no productDetail", null)
            return null
        }
        return productDetails
    }

    /**
     * Attached to every client that queryProductDetails creates.
     */
    val listener = ExecutorListener(this, 7)
}
