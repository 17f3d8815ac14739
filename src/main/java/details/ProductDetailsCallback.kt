package details

import billing.ProductInfo
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.selritec.managers.ItemCode
import com.selritec.managers.implementation.GooglePlayBillingManager
import logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a waiting purchase with the store's products keyed by ItemCode (products with no
 * ItemCode are dropped), or with null when the query fails.
 */
@Suppress("UNUSED_PARAMETER")
class ProductDetailsCallback(
    private val host: GooglePlayBillingManager,
    kind: Int,
    private val continuation: Continuation<Map<ItemCode, ProductInfo>?>,
    owner: Any,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductInfo>) {
        Logger.debug("onProductDetailsResponse ${result.responseCode} ${details.size}", host.tag)
        if (result.responseCode != 0) {
            continuation.resume(null)
            return
        }
        continuation.resume(
            details.mapNotNull { product -> ItemCode.productIdMap[product.productId]?.let { it to product } }.toMap()
        )
    }
}
