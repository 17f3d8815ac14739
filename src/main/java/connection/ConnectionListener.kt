package connection

import billing.PlayBillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.selritec.managers.implementation.GooglePlayBillingManager
import logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a waiting purchase with the connected billing client, or with null when the connection
 * fails or drops before it is set up. The continuation is resumed once.
 */
class ConnectionListener(
    private val host: GooglePlayBillingManager,
    private val continuation: Continuation<PlayBillingClient?>,
    private val client: PlayBillingClient,
) : BillingClientStateListener {
    private var resumed = false

    override fun onBillingSetupFinished(result: BillingResult) {
        Logger.debug("onBillingSetupFinished ${result.responseCode} ${result.debugMessage}", host.tag)
        finish(if (result.responseCode == 0) client else null)
    }

    override fun onBillingServiceDisconnected() {
        Logger.debug("onBillingServiceDisconnected", host.tag)
        finish(null)
    }

    private fun finish(value: PlayBillingClient?) {
        if (resumed) return
        resumed = true
        continuation.resume(value)
    }
}
