/*
 * Runs one subscription purchase for a single item code as a chain of suspended steps: connect a
 * new billing client, query details for every item code, pick the requested item's offer, build
 * and validate the flow parameters, then launch the purchase screen from the host activity. Each
 * step wraps a callback object in suspendCoroutine, and a null resume at any step ends
 * makePurchase with null. The last step stores its continuation in the continuation field before
 * calling launchBillingFlow, which never resumes it, so the purchase reaches makePurchase only
 * through that field after the launch has returned.
 */
package com.selritec.managers.implementation

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import billing.BillingEvents
import billing.BuyIntentCall
import billing.FlowParams
import billing.LaunchFlowCall
import billing.PlayBillingClient
import billing.ProductInfo
import billing.ProductParams
import billing.Results
import com.selritec.managers.ItemCode
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.soldebex.pdf.controls.t2_2
import connection.ConnectionListener
import details.ProductDetailsCallback
import flow.ParamsBuilder
import listeners.ExecutorListener
import logging.Logger
import options.ClientOptions
import product.ProductBuilder
import query.ProductQuery
import request.QueryParamsBuilder
import update.UpdateParams
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * A structured execution container for making purchases asynchronously.
 *
 * This is intended to be only used from within a specific Activity,
 * so that the BillingFlow can be tied to that Activity.
 */
class PurchaseExecutor(
    val host: GooglePlayBillingManager,
    val activity: Activity,
    val itemCode: ItemCode,
) {
    /**
     * Continuation of the final step of makePurchase. It is null until that step starts and is
     * assigned just before launchBillingFlow runs, so the purchase result can only be delivered
     * once the flow has been started.
     */
    var continuation: Continuation<Purchase?>? = null

    /**
     * Steps must run in this order: the client has to be connected before it can be queried, and
     * the details have to be known before the flow parameters can be built. The result is the
     * Purchase the last step resumes with, or null when the client, the details map, the item's
     * entry or its offer token is missing. Failed validation throws IllegalArgumentException
     * instead of returning null.
     */
    suspend fun makePurchase(): Purchase? {
        Logger.debug(host.tag, "makePurchase $itemCode")
        // A fresh client is made on every call, with this executor's listener attached.
        // ConnectionListener receives both the continuation and the client, and whatever it
        // resumes with decides whether the purchase goes on; null stops it here.
        val billingClient = suspendCoroutine<PlayBillingClient?> { continuation ->
            val client = PlayBillingClient(ClientOptions(3), activity, listener)
            client.startConnection(
                ConnectionListener(
                    host,
                    continuation,
                    client
                )
            )
        } ?: run {
            t2_2.o(6, "PurchaseExecutor: no billingClient", null)
            return null
        }

        // Every ItemCode is requested as a "subs" product, not just itemCode, so one query returns
        // details for all of them. For example, with three codes the query holds three products,
        // and only itemCode's entry is used afterwards.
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

        // ProductDetailsCallback receives this executor and the continuation, and must resume with
        // a map keyed by ItemCode. A null map stops the purchase before any offer is chosen.
        val productDetailsResult = suspendCoroutine<Map<ItemCode, ProductInfo>?> { continuation ->
            billingClient.queryProductDetails(
                queryProductDetailsParams,
                ProductDetailsCallback(host, 10, continuation, this)
            )
        } ?: run {
            t2_2.o(6, "PurchaseExecutor: no products", null)
            return null
        }

        // A map that lacks itemCode ends the purchase with null, even when other codes have
        // details.
        val productDetails = productDetailsResult[itemCode] ?: run {
            t2_2.o(6, "PurchaseExecutor: no productDetail", null)
            return null
        }

        // Exactly one subscription offer is expected. Any other count, including a null list, is
        // only reported and does not stop the purchase. The first offer is then used, and if there
        // is none, offerToken below is null and the purchase ends.
        val offers = productDetails.subscriptionOffers
        if (offers == null || offers.size != 1) {
            val message = "unexpected offer count ${productDetails.subscriptionOffers?.size}"
            androidx.fragment.app.u_2.w(message, message)
        }
        val offerToken = productDetails.subscriptionOffers?.getOrNull(0)?.offerToken ?: run {
            t2_2.o(6, "PurchaseExecutor: no offerToken", null)
            return null
        }

        // A one-time offer token, if present, is written to the builder first. It is then always
        // overwritten at the offerToken assignment below, so the subscription offer's token is the
        // one that reaches the flow.
        val productParamsBuilder = ParamsBuilder(4, false)
        productParamsBuilder.productDetails = productDetails
        if (productDetails.oneTimeOffer() != null) {
            val oneTimeOfferToken = productDetails.oneTimeOffer()?.offerToken
            if (oneTimeOfferToken != null) {
                productParamsBuilder.offerToken = oneTimeOfferToken
            }
        }
        // offerToken is non-null at this point but may be an empty string. An empty token throws
        // instead of returning null.
        if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
        }
        productParamsBuilder.offerToken = offerToken
        zzaa.zzc(
            productParamsBuilder.productDetails as ProductInfo,
            "ProductDetails is required for constructing ProductDetailsParams."
        )
        if ((productParamsBuilder.productDetails as ProductInfo).subscriptionOffers != null) {
            zzaa.zzc(
                productParamsBuilder.offerToken as String,
                "offerToken is required for constructing ProductDetailsParams for subscriptions."
            )
        }
        val productDetailsParams = ProductParams(productParamsBuilder)

        // Rules for the list: it must be non-empty and contain no null entries, and every entry
        // must share the first entry's product type unless it is "play_pass_subs". With the single
        // entry built above, each loop runs once and only compares that entry with itself.
        val productDetailsParamsList = ArrayList(listOf(productDetailsParams))
        val empty = productDetailsParamsList.isEmpty()
        if (empty) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val firstParams = productDetailsParamsList[0]
        for (index in 0 until productDetailsParamsList.size) {
            val params = productDetailsParamsList[index]
            if (params == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
            if (index != 0) {
                val details = params.productDetails
                if (details.productType != firstParams.productDetails.productType &&
                    details.productType != "play_pass_subs"
                ) {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
        }
        // optString returns an empty string when the key is absent, so two entries that both lack
        // packageName count as matching.
        val packageName = firstParams.productDetails.json.optString("packageName")
        for (params in productDetailsParamsList) {
            if (firstParams.productDetails.productType != "play_pass_subs" &&
                params.productDetails.productType != "play_pass_subs" &&
                packageName != params.productDetails.json.optString("packageName")
            ) {
                throw IllegalArgumentException("All products must have the same package name.")
            }
        }
        // needsExtraParams is true only when the first product's JSON has a non-empty packageName.
        // In that case launchBillingFlow refuses to proceed on a client without extra params
        // support. For example, a missing packageName gives false and skips that check.
        val billingFlowParams1 = FlowParams(0, 0.toByte())
        billingFlowParams1.needsExtraParams = !empty &&
                productDetailsParamsList[0].productDetails.json.optString("packageName").isNotEmpty()
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val noExternalTransactionId = TextUtils.isEmpty(null)
        if (hasOldPurchase && !noExternalTransactionId) {
            throw IllegalArgumentException(
                "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
            )
        }
        // The sku details list is left empty, so launchBillingFlow takes its product-details
        // branch and builds the extras from productParamsList.
        billingFlowParams1.updateParams = UpdateParams(3)
        billingFlowParams1.skuDetailsList = ArrayList<Any>()
        billingFlowParams1.productParamsList = zzai.zzj(productDetailsParamsList)
        Logger.debug(host.tag, "launching billing flow")

        // The continuation must be stored before the launch, because launchBillingFlow returns
        // right after starting the purchase activity and never touches this field. When the launch
        // fails, the failure goes to the client's deliverResult instead, and this step stays
        // suspended until something resumes the field.
        val purchase = suspendCoroutine<Purchase?> { continue_ ->
            continuation = continue_
            launchBillingFlow(
                billingClient,
                billingFlowParams1
            )
        } ?: run {
            t2_2.o(6, "PurchaseExecutor: no purchase", null)
            return null
        }
        return purchase
    }

    /**
     * Checks the client's state and capabilities in a fixed order and stops at the first failure,
     * logging an event code and delivering a result through the client. It then builds an extras
     * bundle and submits a call with a 5000 ms timeout, waits for the reply bundle, and on
     * response code 0 starts ProxyBillingActivity with the returned BUY_INTENT. It returns
     * nothing, so callers learn the outcome only through the client or the listener.
     */
    private fun launchBillingFlow(
        billingClient: PlayBillingClient,
        billingFlowParams: FlowParams,
    ) {
        // Unlike every later check, a missing listener is only logged and never passed to
        // deliverResult.
        if (billingClient.broadcastManager?.listener == null) {
            billingClient.logEvent(BillingEvents.failure(12, 2, Results.listenerMissing))
            return
        }
        if (!billingClient.isReady()) {
            val result = Results.serviceDisconnected
            billingClient.logEvent(BillingEvents.failure(2, 2, result))
            billingClient.deliverResult(result)
            return
        }

        val skuDetailsList = ArrayList<Any?>()
        skuDetailsList.addAll(billingFlowParams.skuDetailsList as ArrayList<*>)
        val productDetailsParamsList = billingFlowParams.productParamsList as List<*>
        if (zzan.zza(skuDetailsList, null) != null) {
            throw ClassCastException()
        }
        val firstParams = zzan.zza(productDetailsParamsList, null) as ProductParams
        // productId and productType come from the first product params. They drive the
        // subscriptions check and are passed to whichever call is submitted below.
        val productId = firstParams.productDetails.productId
        val productType = firstParams.productDetails.productType
        // The checks run in a fixed order, so the first unsupported capability decides the result.
        // For example, a "subs" product on a client lacking both subscription and extra params
        // support gets subscriptionsUnsupported.
        if (productType == "subs" && !billingClient.subscriptionsSupported) {
            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
            val result = Results.subscriptionsUnsupported
            billingClient.logEvent(BillingEvents.failure(9, 2, result))
            billingClient.deliverResult(result)
            return
        }
        if (billingFlowParams.needsExtraParams && !billingClient.extraParamsSupported) {
            zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
            val result = Results.extraParamsUnsupported
            billingClient.logEvent(BillingEvents.failure(18, 2, result))
            billingClient.deliverResult(result)
            return
        }
        if (skuDetailsList.size > 1 && !billingClient.multiItemSupported) {
            zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
            val result = Results.multiItemUnsupported
            billingClient.logEvent(BillingEvents.failure(19, 2, result))
            billingClient.deliverResult(result)
            return
        }
        if (productDetailsParamsList.isNotEmpty() && !billingClient.productDetailsSupported) {
            zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val result = Results.productDetailsUnsupported
            billingClient.logEvent(BillingEvents.failure(20, 2, result))
            billingClient.deliverResult(result)
            return
        }

        // Both are set by whichever branch runs. failureCode is used only when the reply has a
        // non-zero response code and the bundle is null.
        val future: Future<*>?
        val failureCode: Int
        // With extra params support, the request carries an extras bundle and a LaunchFlowCall.
        // Without it, a BuyIntentCall is sent with only the product id and type.
        if (billingClient.extraParamsSupported) {
            val pendingPurchases = billingClient.pendingPurchasesSupported
            val alternativeBilling = billingClient.alternativeBillingEnabled
            // Extra parameters handed to the buy intent request
            val bundle2 = androidx.fragment.app.u_2.f(
                "playBillingLibraryVersion",
                billingClient.libraryVersion
            )
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("accountId", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("obfuscatedProfileId", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putStringArrayList(
                    "skusToReplace",
                    ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                )
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("oldSkuPurchaseToken", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("oldSkuPurchaseId", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("originalExternalTransactionId", null)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("paymentsPurchaseParams", null)
            }
            // These flags are added only when the client reports the matching capability.
            if (pendingPurchases) {
                bundle2.putBoolean("enablePendingPurchases", true)
            }
            if (alternativeBilling) {
                bundle2.putBoolean(
                    "enableAlternativeBilling",
                    true
                )
            }
            if (skuDetailsList.isNotEmpty()) {
                val skuDetailsTokens = ArrayList<String>()
                ArrayList<String>()
                ArrayList<String>()
                ArrayList<String>()
                ArrayList<String>()
                val iterator = skuDetailsList.iterator()
                if (iterator.hasNext()) {
                    throw androidx.privacysandbox.ads.adservices.java.internal.a.c(iterator)
                }
                if (skuDetailsTokens.isNotEmpty()) {
                    bundle2.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (skuDetailsList.size > 1) {
                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                    if (1 < skuDetailsList.size) {
                        skuDetailsList[1]!!
                        throw ClassCastException()
                    }
                    bundle2.putStringArrayList("additionalSkus", additionalSkus)
                    bundle2.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            } else {
                // For each product params entry, this collects its offer token (always, even if
                // empty), non-empty details tokens and doc ids, and the id and type of every entry
                // after the first as additional SKUs. For example, with one entry offerTokens
                // holds one token and additionalSkus stays empty, so the additional keys are left
                // out.
                val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                val skuDetailsTokens = ArrayList<String>()
                val offerTokens = ArrayList<String>()
                val serializedDocIds = ArrayList<String>()
                for (index in 0 until productDetailsParamsList.size) {
                    val params = productDetailsParamsList[index] as ProductParams
                    val productDetails = params.productDetails
                    if (productDetails.detailsToken.isNotEmpty()) {
                        skuDetailsTokens.add(productDetails.detailsToken)
                    }
                    offerTokens.add(params.offerToken)
                    if (!TextUtils.isEmpty(productDetails.serializedDocId)) {
                        serializedDocIds.add(productDetails.serializedDocId)
                    }
                    if (index > 0) {
                        additionalSkus.add((productDetailsParamsList[index] as ProductParams).productDetails.productId)
                        additionalSkuTypes.add((productDetailsParamsList[index] as ProductParams).productDetails.productType)
                    }
                }
                bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                if (skuDetailsTokens.isNotEmpty()) {
                    bundle2.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (serializedDocIds.isNotEmpty()) {
                    bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                if (additionalSkus.isNotEmpty()) {
                    bundle2.putStringArrayList("additionalSkus", additionalSkus)
                    bundle2.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            }
            // The product-details branch always writes SKU_OFFER_ID_TOKEN_LIST, so such a purchase
            // fails here whenever the client lacks offer token support.
            if (bundle2.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokensSupported) {
                val result = Results.offerTokensUnsupported
                billingClient.logEvent(
                    BillingEvents.failure(
                        21,
                        2,
                        result,
                    )
                )
                billingClient.deliverResult(result)
                return
            }
            val hasPackageName: Boolean
            // hasPackageName records whether skuPackageName was written, and it feeds the choice
            // of API version below.
            if (!TextUtils.isEmpty(firstParams.productDetails.json.optString("packageName"))) {
                bundle2.putString(
                    "skuPackageName",
                    firstParams.productDetails.json.optString("packageName")
                )
                hasPackageName = true
            } else {
                hasPackageName = false
            }
            if (!TextUtils.isEmpty(null)) {
                bundle2.putString("accountName", null)
            }
            // When the activity was started with a PROXY_PACKAGE extra, that package's name and
            // installed versionName are forwarded. A package that is not installed gives "package
            // not found" instead of an error.
            val intent = activity.intent
            if (null == intent) {
                zzb.zzk(
                    "BillingClient",
                    "Activity's intent is null."
                )
            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                bundle2.putString("proxyPackage", proxyPackage)
                try {
                    bundle2.putString(
                        "proxyPackageVersion",
                        billingClient.context.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                    )
                } catch (e_3: PackageManager.NameNotFoundException) {
                    bundle2.putString("proxyPackageVersion", "package not found")
                }
            }

            // The first matching condition wins. Product details support with a non-empty list
            // gives 17 whatever the package name. Otherwise package name support plus a package
            // name gives 15, then pending purchases support gives 9, and anything else gives 6.
            val apiVersion = if (billingClient.productDetailsSupported && productDetailsParamsList.isNotEmpty()) {
                17
            } else if (billingClient.packageNameSupported && hasPackageName) {
                15
            } else if (billingClient.pendingPurchasesSupported) {
                9
            } else {
                6
            }
            // Both calls are submitted with 5000 ms and the client's handler. A null future is
            // reported as serviceDisconnected.
            future = billingClient.submit(
                LaunchFlowCall(billingClient, apiVersion, productId, productType, billingFlowParams, bundle2),
                5000L,
                null,
                billingClient.handler,
            )
            failureCode = 78
        } else {
            future = billingClient.submit(
                BuyIntentCall(billingClient, productId, productType, 1),
                5000L,
                null,
                billingClient.handler,
            )
            failureCode = 80
        }

        try {
            if (future == null) {
                val result = Results.serviceDisconnected
                billingClient.logEvent(
                    BillingEvents.failure(
                        25,
                        2,
                        result,
                    )
                )
                billingClient.deliverResult(result)
                return
            }

            // get waits up to 5000 ms. TimeoutException and CancellationException both map to
            // timedOut, and any other exception maps to serviceDisconnected. A non-zero response
            // code becomes a result carrying the debug message, logged with 23 when a bundle came
            // back and with failureCode (78 or 80 by branch) when none did.
            val bundles = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
            val responseCode: Int = zzb.zzb(bundles, "BillingClient")
            val debugMessage: String = zzb.zzg(
                bundles,
                "BillingClient"
            )
            if (responseCode != 0) {
                zzb.zzk(
                    "BillingClient",
                    "Unable to buy item, Error response code: $responseCode"
                )
                val result = Results.of(
                    responseCode,
                    debugMessage
                )
                billingClient.logEvent(
                    BillingEvents.failure(
                        if (bundles != null) 23 else failureCode,
                        2,
                        result
                    )
                )
                billingClient.deliverResult(result)
                return
            }

            // With response code 0 the bundle is treated as non-null. Its pending BUY_INTENT is
            // wrapped in an explicit intent to ProxyBillingActivity and started from the host
            // activity, so the purchase itself completes outside this method.
            val buyIntent = bundles!!.getParcelable<PendingIntent>("BUY_INTENT")
            val intent: Intent = Intent(
                activity,
                ProxyBillingActivity::class.java
            )
            intent.putExtra("BUY_INTENT", buyIntent)
            activity.startActivity(intent)
        } catch (e_4: TimeoutException) {
            zzb.zzl(
                "BillingClient",
                "Time out while launching billing flow. Try to reconnect",
                e_4
            )
            val result = Results.timedOut
            billingClient.logEvent(
                BillingEvents.failure(
                    4,
                    2,
                    result
                )
            )
            billingClient.deliverResult(result)
            return
        } catch (e_5: CancellationException) {
            zzb.zzl(
                "BillingClient",
                "Time out while launching billing flow. Try to reconnect",
                e_5
            )
            val result = Results.timedOut
            billingClient.logEvent(
                BillingEvents.failure(
                    4,
                    2,
                    result
                )
            )
            billingClient.deliverResult(result)
            return
        } catch (e: Exception) {
            zzb.zzl(
                "BillingClient",
                "Exception while launching billing flow. Try to reconnect",
                e
            )
            val result = Results.serviceDisconnected
            billingClient.logEvent(
                BillingEvents.failure(
                    5,
                    2,
                    result
                )
            )
            billingClient.deliverResult(result)
            return
        }
    }

    /**
     * Created at construction with this executor as argument, and attached to every client that
     * makePurchase creates.
     */
    val listener = ExecutorListener(this, 6)
}
