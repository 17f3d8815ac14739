// Stand-in for the Play Billing library's fixed billing results (the billing service is not served
// here), with the library's public response codes.
package billing

import com.android.billingclient.api.BillingResult

object Results {
    val ok = BillingResult(0, "")
    val listenerMissing = BillingResult(5, "No purchases listener is set.")
    val serviceDisconnected = BillingResult(-1, "Service connection is disconnected.")
    val subscriptionsUnsupported = BillingResult(-2, "Client does not support subscriptions.")
    val extraParamsUnsupported = BillingResult(-2, "Client does not support extra params.")
    val multiItemUnsupported = BillingResult(-2, "Client does not support multi-item purchases.")
    val productDetailsUnsupported = BillingResult(-2, "Client does not support ProductDetails.")
    val offerTokensUnsupported = BillingResult(-2, "Client does not support offer tokens.")
    val timedOut = BillingResult(-3, "Timeout communicating with service.")

    fun of(responseCode: Int, debugMessage: String) = BillingResult(responseCode, debugMessage)
}
