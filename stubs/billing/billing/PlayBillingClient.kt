// Stand-in for the Play Billing library's client and the store behind it (the billing service is
// not served here). It connects at once, serves details for the products asked for (each
// subscription with one offer, priced from its price list) and answers every buy request unpaid (BILLING_UNAVAILABLE). Only a
// test's own call to setPaidForTest lets a buy request through; ProxyBillingActivity then completes
// the purchase.
package billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import options.ClientOptions
import org.json.JSONArray
import org.json.JSONObject
import query.ProductQuery
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PlayBillingClient(
    val options: ClientOptions,
    val context: Context,
    listener: PurchasesUpdatedListener?,
) {
    class BroadcastManager(val listener: PurchasesUpdatedListener?)

    val broadcastManager: BroadcastManager? = BroadcastManager(listener)
    val handler = Handler(Looper.getMainLooper())
    val libraryVersion = "stand-in"
    val subscriptionsSupported = true
    val extraParamsSupported = true
    val multiItemSupported = true
    val productDetailsSupported = true
    val offerTokensSupported = true
    val packageNameSupported = true
    val pendingPurchasesSupported = true
    val alternativeBillingEnabled = false
    private var ready = false
    private var pendingProduct: Pair<String, String>? = null

    /** The store's price list: the app's yearly subscription, in micros of US dollars. */
    private val yearlyPriceMicros = mapOf("annual" to 99_990_000L)

    fun isReady() = ready

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(Results.ok)
    }

    fun queryProductDetails(query: ProductQuery, listener: ProductDetailsResponseListener) {
        if (!ready) {
            listener.onProductDetailsResponse(Results.serviceDisconnected, emptyList())
            return
        }
        val details = query.products.map { product ->
            val json = JSONObject()
                .put("productId", product.productId)
                .put("type", product.productType)
                .put("packageName", context.packageName)
                .put("detailsToken", "details-${product.productId}")
            val offer = JSONObject().put("offerToken", "offer-${product.productId}")
            yearlyPriceMicros[product.productId]?.let { micros ->
                offer.put("pricingPhases", JSONArray().put(JSONObject().put("formattedPrice", String.format(Locale.US, "$%.2f", micros / 1e6))
                    .put("priceCurrencyCode", "USD").put("priceAmountMicros", micros)))
            }
            if (product.productType == "subs") {
                json.put("subscriptionOffers", JSONArray().put(offer))
            } else {
                json.put("oneTimeOffer", offer)
            }
            ProductInfo(json)
        }
        listener.onProductDetailsResponse(Results.ok, details)
    }

    fun logEvent(event: BillingEvent) {
        Log.w("BillingClient", "billing event: $event")
    }

    fun deliverResult(result: BillingResult) {
        broadcastManager?.listener?.onPurchasesUpdated(result, null)
    }

    fun submit(call: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? =
        executor.submit(call)

    /** The store's answer to one buy request. */
    internal fun buyIntent(productId: String, productType: String): Bundle {
        val answer = Bundle()
        if (!paid) {
            answer.putInt("RESPONSE_CODE", 3)
            answer.putString("DEBUG_MESSAGE", "The store stand-in takes no payment.")
            return answer
        }
        pendingProduct = productId to productType
        pendingClient = this
        val buy = Intent(context, ProxyBillingActivity::class.java).putExtra("productId", productId)
        answer.putInt("RESPONSE_CODE", 0)
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE))
        return answer
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private var paid = false
        private var pendingClient: PlayBillingClient? = null

        /** Lets the store take payment; only tests call this. */
        @JvmStatic
        fun setPaidForTest(value: Boolean) {
            paid = value
        }

        internal fun completePendingPurchase(activity: Activity) {
            val client = pendingClient ?: return
            val (productId, productType) = client.pendingProduct ?: return
            pendingClient = null
            client.pendingProduct = null
            val purchase = Purchase(
                orderId = "GPA.${UUID.randomUUID()}",
                packageName = activity.packageName,
                products = listOf(productId),
                purchaseTime = System.currentTimeMillis(),
                purchaseToken = UUID.randomUUID().toString(),
                signature = "",
                isAcknowledged = false,
                isAutoRenewing = productType == "subs",
            )
            client.broadcastManager?.listener?.onPurchasesUpdated(Results.ok, listOf(purchase))
        }
    }
}
