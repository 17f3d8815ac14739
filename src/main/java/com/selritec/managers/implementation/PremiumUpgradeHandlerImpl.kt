/*
 * Upgrades the signed-in user to premium: a Play billing purchase is made, its record is saved in
 * a persistent string set under "PendingUpgrade", and a receipt built from it is sent to the
 * server. startUpgradeFlow drives the user path through requestPurchase and performPremiumUpgrade.
 * A success, or a failure judged permanent, drops the stored record, while a network or 5xx
 * failure keeps it and schedules enqueueUpgradeRetry. The retry job waits ten seconds and replays
 * every stored record through the same upgrade call. Construction also schedules that retry when
 * records are left over, so stored purchases are resent after a restart.
 */
package com.selritec.managers.implementation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.u_2
import com.selritec.dataSources.AppConfigRepository.Feature
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.Failure
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.lib.DebugLogger.LogTag.PREMIUM_UPGRADE
import com.selritec.managers.ItemCode
import com.selritec.managers.PremiumUpgradeHandler
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult.PURCHASE_FAILED
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult.SUCCESS
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult.UPGRADE_FAILED_PERMANENTLY
import com.selritec.managers.PremiumUpgradeHandler.PurchaseResult.UPGRADE_FAILED_TEMPORARILY
import com.selritec.managers.SessionObserver
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.GooglePlayReceipt
import com.selritec.network.api.PurchaseRequest
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.PremiumPurchaseCall
import com.selritec.viewModels.FeatureFlagViewModel
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.s2_2
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2
import app.debug.DebugManager
import app.dialogs.DialogClickListener
import tracking.trackAction
import app.deeplink.JsonHolder
import app.deeplink.DebugLogger as LoggerFactory
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.take
import androidx.appcompat.app.AlertDialog
import billing.PlayBillingClient
import billing.ProductInfo
import connection.ConnectionListener
import details.ProductDetailsCallback
import options.ClientOptions
import product.ProductBuilder
import query.ProductQuery
import request.QueryParamsBuilder

/**
 * This class handles the logic and workflows for upgrading the logged in user to a premium user. It
 * handles a variety of flows including performing a purchase with the client side purchase sdk,
 * sending the receipt to the server, performing a retry of any pending or
 * unsubmitted payments, and refreshing the user profile on the client.
 */
class PremiumUpgradeHandlerImpl(
    appContext: AppContext,
    private val billingClient: SessionObserver,
    private val userRepository: UserProfileRepository,
    private val purchaseDataSource: NetworkDataSource,
    private val trackingLogger: LoggingCallbacks,
    private val appConfig: FeatureFlagViewModel,
    private val loggerFactory: LoggerFactory,
    private val sessionProvider: DebugManager,
) : PremiumUpgradeHandler, CoroutineScope, GooglePlayBillingManager {
    /**
     * Main-dispatcher scope that backs coroutineContext, so every launch here, including the retry
     * job, runs on the main thread.
     */
    private val coroutineScopeContext = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScopeContext.coroutineContext
    override val tag: String = PREMIUM_UPGRADE.name
    /**
     * Holds at most one scheduled retry, because enqueueUpgradeRetry cancels the old job before it
     * stores a new one.
     */
    private var retryJob: Job? = null
    private val logger = loggerFactory.createLogger(PREMIUM_UPGRADE)
    /**
     * Owns the preferences holding the "PendingUpgrade" string set that every add, remove and
     * retry here reads and writes.
     */
    private val pendingUpgradeStore = PendingUpgradeStore(appContext)

    init {
        // A record left from an earlier run, such as one whose server call failed temporarily
        // before the app closed, gets a retry scheduled as soon as the handler is built; a null or
        // empty result schedules nothing.
        val pendingUpgrades = pendingUpgradeStore.loadPendingUpgrades()
        if (pendingUpgrades?.isNotEmpty() == true) {
            enqueueUpgradeRetry()
        }
    }

    companion object {
        /**
         * 10 seconds, that is 10,000 ms, waited before each retry pass.
         */
        val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10)
        val MAX_RETRY_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(10)
        const val initialState: Int = 0
    }

    /**
     * Sends the upgrade request for each stored pending purchase and drops records with invalid data.
     */
    suspend fun retryPendingUpgrades() {
        q2_2.g(loggerFactory, PREMIUM_UPGRADE, "retryPendingUpgrades")
        try {
            // A null result means nothing is stored, so the loop is skipped.
            pendingUpgradeStore.loadPendingUpgrades()?.forEach { purchaseRecord ->
                if (purchaseRecord.isValid()) {
                    q2_2.g(loggerFactory, PREMIUM_UPGRADE, "sending upgrade request $purchaseRecord")
                    // The result is not checked here: success or a permanent server failure
                    // removes the record inside performPremiumUpgrade, and a temporary failure
                    // leaves it stored.
                    performPremiumUpgrade(purchaseRecord)
                } else {
                    val message = "Invalid purchaseRecord $purchaseRecord"
                    u2_2.c(message, Exception(message))
                    removePendingUpgrade(purchaseRecord) // remove this purchase, it never had valid data to begin with
                }
            }
        } catch (e: Exception) {
            // Any failures, just wipe all purchases and data and prevent a crash from occurring.
            t2_2.f("Failure in retryPendingUpgrades, clearing purchases", e)
            // Clears every key in these preferences, not only the pending-upgrade set.
            pendingUpgradeStore.prefs.edit().clear().apply()
        }
    }

    /**
     * Cancels the previous retry job, if any, and launches a new one for the pending upgrades.
     */
    fun enqueueUpgradeRetry() {
        q2_2.g(loggerFactory, PREMIUM_UPGRADE, "enqueueUpgradeRetry old job: $retryJob")
        // Cancelling first keeps a single pending retry, so two calls within ten seconds restart
        // the wait instead of running two passes.
        retryJob?.cancel("New enqueue call")
        retryJob = launch {
            delay(RETRY_DELAY_MILLIS)
            retryPendingUpgrades()
        }
    }

    /**
     * Returns null when the billing connection yields no client or when the product details map
     * has no entry for itemCode.
     */
    override suspend fun makePriceQueryRequest(activity: FragmentActivity, itemCode: ItemCode): ProductInfo? {
        q2_2.g(loggerFactory, PREMIUM_UPGRADE, "makePriceQueryRequest $itemCode")
        // Connects and queries as a purchase does, but only for this one product.
        val executor = PurchaseExecutor(this, activity, itemCode)
        val client = suspendCoroutine<PlayBillingClient?> { continuation ->
            val client = PlayBillingClient(ClientOptions(3), activity, executor.listener)
            // The connection listener resumes the continuation with the client or with null, and
            // null ends the method before any query is made.
            client.startConnection(ConnectionListener(this, continuation, client))
        } ?: return null
        // Asks only for itemCode.sku, as a subscription ("subs") product.
        val query = ProductQuery(QueryParamsBuilder(5, false).apply {
            setProductList(listOf(ProductBuilder(3, false).apply {
                productId = itemCode.sku
                productType = "subs"
            }.build()))
        })
        val products = suspendCoroutine<Map<ItemCode, ProductInfo>?> { continuation ->
            client.queryProductDetails(query, ProductDetailsCallback(this, 10, continuation, executor))
        }
        return products?.get(itemCode)
    }

    /**
     * Returns null when the purchase flow gives no purchase or when the record built from it fails
     * isValid. A valid record is stored before it is returned, so it is already pending when the
     * server call is made.
     */
    private suspend fun requestPurchase(activity: Activity, itemCode: ItemCode): PurchaseRecord? {
        q2_2.g(loggerFactory, PREMIUM_UPGRADE, "makePurchaseRequest")
        val purchase = PurchaseExecutor(this, activity, itemCode).makePurchase()
        return purchase?.let {
            // The record pairs the item's subscription type with the purchase data.
            val purchaseRecord = PurchaseRecord(itemCode.academiaSubscriptionType, it)
            if (purchaseRecord.isValid()) {
                validAddPendingUpgrade(purchaseRecord)
                purchaseRecord
            } else {
                val message = "Invalid purchaseRecord $purchaseRecord"
                u_2.w(message, message)
                null
            }
        }
    }

    private suspend fun performPremiumUpgrade(purchaseRecord: PurchaseRecord): PurchaseResult {
        // A null orderId gives a null receipt and so a null request. An IllegalArgumentException
        // while building the receipt or request also gives null.
        val purchaseRequest = try {
            val receipt = purchaseRecord.orderId?.let {
                GooglePlayReceipt(
                    order_id = it,
                    package_name = purchaseRecord.packageName,
                    purchase_time = purchaseRecord.purchaseTime,
                    purchase_token = purchaseRecord.purchaseToken,
                    signature = purchaseRecord.signature,
                    sku = purchaseRecord.sku,
                    is_acknowledged = purchaseRecord.isAcknowledged,
                    is_auto_renewing = purchaseRecord.isAutoRenewing
                )
            }
            receipt?.let {
                PurchaseRequest(
                    academiaSubscription_type = purchaseRecord.subscriptionType,
                    google_play_purchase = it
                )
            }
        } catch (e: IllegalArgumentException) {
            val message = "Invalid PurchaseRecord $purchaseRecord"
            u_2.w(message, message)
            null
        }
        // Such a record can never form a request, so it fails permanently without a server call.
        if (purchaseRequest == null) {
            return UPGRADE_FAILED_PERMANENTLY
        }
        val purchaseCall = purchaseDataSource.executor.execute(PremiumPurchaseCall(purchaseRequest))
        t2_2.n("performPremiumUpgrade result $purchaseCall", null, 6)
        // Failures are split by cause. A NetworkError, or an HTTP status from 500 to 599 such as
        // 503, is temporary and keeps the stored record. Any other error, such as a 400 or a 404,
        // removes the record as bad data.
        when (purchaseCall) {
            is Failure<*> -> {
                return if (purchaseCall.error is NetworkError) {
                    // Connectivity issues don't prove a problem with the data just try again later
                    UPGRADE_FAILED_TEMPORARILY
                } else if (purchaseCall.error is HttpResponseError && (purchaseCall.error as HttpResponseError).statusCode in 500..599) {
                    UPGRADE_FAILED_TEMPORARILY
                } else {
                    // If any other error occurs, assume it was a problem with the data and fail it.
                    removePendingUpgrade(purchaseRecord)
                    UPGRADE_FAILED_PERMANENTLY
                }
            }
            else -> {
                // The record is removed before the profile reload, so a retry pass that starts
                // while the reload waits will not send it again.
                removePendingUpgrade(purchaseRecord)
                // The collect (which logs the reloaded profile or its error) suspends until this
                // flow completes, so SUCCESS is returned only afterwards.
                premiumOverrideObserver()
                return SUCCESS
            }
        }
    }

    /** Waits for the signed-in user's profile to be reloaded from the server, so an upgrade shows. */
    suspend fun premiumOverrideObserver() {
        // take(1) ends the flow after its first emission, so this returns as soon as one result
        // reaches the collector.
        userRepository.observeSession(billingClient, true).take(1).collect(ProfileRefreshCollector.INSTANCE)
    }

    /**
     * Delegates to startUpgradeFlow with the activity, item code and page; analyticsParams is not
     * forwarded.
     */
    override suspend fun upgradePremium(
        activity: FragmentActivity,
        itemCode: ItemCode,
        trackingNavPage: TrackingNavPage,
        analyticsParams: JSONObject
    ): PurchaseResult = startUpgradeFlow(activity, itemCode, trackingNavPage)

    /**
     * Returns PURCHASE_FAILED when no valid purchase record results, and otherwise the server
     * upgrade result. With the test-purchase flag on, it instead returns whatever value a dialog
     * button resumes with.
     */
    suspend fun startUpgradeFlow(
        activity: Activity,
        itemCode: ItemCode,
        trackingNavPage: TrackingNavPage
    ): PurchaseResult {
        if (appConfig.isFeatureEnabled(Feature.CLIENT_ONLY_TEST_PURCHASE)) { // Test purchase: let the tester choose the outcome
            t2_2.n("Auto purchase: displaying dialog", null, 6)
            // The coroutine stays suspended until a button's listener resumes it; this branch
            // makes no billing or server call.
            return suspendCoroutine { continuation ->
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Test Purchase")
                builder.setMessage("Choose whether test purchase should succeed or fail.")
                builder.setNegativeButton("Fail", DialogClickListener(continuation, 1))
                builder.setPositiveButton("Succeed", TaggedClickListener(0, this, continuation))
                builder.show()
            }
        } else { // prompt user to purchase item
            trackingLogger.trackAction(
                TrackingActionType.UPGRADE,
                TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                trackingNavPage,
                null
            )
            val receipt: PurchaseRecord?
            receipt = requestPurchase(activity, itemCode)

            // A null record means the purchase failed or was invalid, so no server call is made
            // and UPGRADE_FINISH is not tracked.
            if (receipt == null) {
                t2_2.n("purchase failed $itemCode", null, 6)
                return PURCHASE_FAILED
            }

            t2_2.n("purchase success $itemCode", null, 6)

            val performPremiumUpgrade = performPremiumUpgrade(receipt)
            // Only a temporary failure schedules a retry, which resends the record still stored
            // for this purchase.
            if (performPremiumUpgrade == UPGRADE_FAILED_TEMPORARILY) {
                enqueueUpgradeRetry()
            }
            // UPGRADE_FINISH is tracked for every server result, whether success or failure.
            trackingLogger.trackAction(
                TrackingActionType.UPGRADE_FINISH,
                TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
                trackingNavPage,
                null
            )
            return performPremiumUpgrade
        }
    }

    private fun validAddPendingUpgrade(receipt: PurchaseRecord) {
        if (receipt.isValid()) {
            val prefs = pendingUpgradeStore.prefs
            val storedUpgrades = prefs.getStringSet("PendingUpgrade", null)
            // The set returned by getStringSet must not be modified, so its entries are copied
            // into a new set before the addition.
            val pendingUpgrades = androidx.collection.ArraySet<String>(0)
            if (storedUpgrades != null) {
                pendingUpgrades.addAll(storedUpgrades)
            }
            // A string equal to one already stored adds nothing, since the store is a set.
            pendingUpgrades.add(s2_2.k(receipt))
            prefs.edit().putStringSet("PendingUpgrade", pendingUpgrades).apply()
        } else {
            val message = "Can't add invalid purchase record $receipt"
            u_2.w(message, message)
        }
    }

    // Drops every stored pending upgrade that carries the same purchase token.
    private fun removePendingUpgrade(receipt: PurchaseRecord) {
        val purchaseToken = receipt.purchaseToken
        val prefs = pendingUpgradeStore.prefs
        val pendingUpgrades = prefs.getStringSet("PendingUpgrade", null)
        if (pendingUpgrades != null) {
            // An entry that does not parse gives null, which differs from any token, so it is
            // kept.
            val remainingUpgrades = pendingUpgrades.filter { json ->
                JsonHolder.fromJson<PurchaseRecord>(json)?.purchaseToken != purchaseToken
            }.toSet()
            // An empty result removes the key instead of storing an empty set, which leaves the
            // null that later reads treat as nothing stored.
            if (remainingUpgrades.isEmpty()) {
                prefs.edit().remove("PendingUpgrade").apply()
            } else {
                prefs.edit().putStringSet("PendingUpgrade", remainingUpgrades).apply()
            }
        }
    }
}
