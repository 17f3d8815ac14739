// Stand-in for the Play Billing library's ProductDetailsParams (the billing service is not served
// here): the product and offer that one billing flow buys.
package billing

import flow.ParamsBuilder

class ProductParams(builder: ParamsBuilder) {
    val productDetails: ProductInfo = builder.productDetails as ProductInfo
    val offerToken: String = builder.offerToken ?: ""
}
