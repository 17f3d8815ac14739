// Stand-in for the Play Billing library's event log records (the billing service is not served
// here): one failed billing operation, logged by PlayBillingClient.logEvent.
package billing

import com.android.billingclient.api.BillingResult

class BillingEvent(val reason: Int, val operation: Int, val result: BillingResult) {
    override fun toString() =
        "reason=$reason operation=$operation code=${result.responseCode} ${result.debugMessage}"
}

object BillingEvents {
    fun failure(reason: Int, operation: Int, result: BillingResult) = BillingEvent(reason, operation, result)
}
