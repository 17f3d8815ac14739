package flow

import billing.ProductInfo
import com.android.billingclient.api.ProductDetailsResponseListener
import com.selritec.managers.ItemCode
import com.selritec.managers.implementation.GooglePlayBillingManager
import details.ProductDetailsCallback
import kotlin.coroutines.Continuation

/** The product query's details callback: the same as the purchase's ProductDetailsCallback. */
@Suppress("UNUSED_PARAMETER")
class DetailsListener(
    marker: Boolean,
    host: GooglePlayBillingManager,
    continuation: Continuation<Map<ItemCode, ProductInfo>?>,
    owner: Any,
) : ProductDetailsResponseListener by ProductDetailsCallback(host, 0, continuation, owner)
