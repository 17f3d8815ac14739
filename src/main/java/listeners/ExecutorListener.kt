package listeners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.selritec.managers.implementation.PurchaseExecutor

/**
 * Purchase updates of one executor's billing client. A PurchaseExecutor waiting on its billing
 * flow is resumed with the first purchase, or with null when the flow failed; a query-only
 * executor launches no flow and ignores them.
 */
@Suppress("UNUSED_PARAMETER")
class ExecutorListener(private val executor: Any, kind: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val purchaseExecutor = executor as? PurchaseExecutor ?: return
        val continuation = purchaseExecutor.continuation ?: return
        purchaseExecutor.continuation = null
        continuation.resumeWith(Result.success(if (result.responseCode == 0) purchases?.firstOrNull() else null))
    }
}
