// Stand-in for the Play Billing library's ProductDetailsParams.Builder (the billing service is not
// served here). The constructor's arguments are the call form the app's code uses and carry nothing.
package flow

import billing.ProductInfo

@Suppress("UNUSED_PARAMETER")
class ParamsBuilder(kind: Int, marker: Boolean) {
    var productDetails: ProductInfo? = null
    var offerToken: String? = null
}
