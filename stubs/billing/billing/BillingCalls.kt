// Stand-ins for the Play Billing library's buy-intent service calls (the billing service is not
// served here): each asks the stand-in store for a buy intent and returns its answer bundle.
package billing

import android.os.Bundle
import java.util.concurrent.Callable

@Suppress("UNUSED_PARAMETER")
class LaunchFlowCall(
    private val client: PlayBillingClient,
    apiVersion: Int,
    private val productId: String,
    private val productType: String,
    params: FlowParams,
    private val extras: Bundle,
) : Callable<Bundle> {
    override fun call(): Bundle = client.buyIntent(productId, productType)
}

@Suppress("UNUSED_PARAMETER")
class BuyIntentCall(
    private val client: PlayBillingClient,
    private val productId: String,
    private val productType: String,
    apiVersion: Int,
) : Callable<Bundle> {
    override fun call(): Bundle = client.buyIntent(productId, productType)
}
