// Stand-in for the Play Billing library's QueryProductDetailsParams.Builder (the billing service is
// not served here). The constructor's arguments are the call form the app's code uses.
package request

import query.ProductQuery

@Suppress("UNUSED_PARAMETER")
class QueryParamsBuilder(kind: Int, marker: Boolean) {
    var products: List<ProductQuery.Product> = emptyList()

    fun setProductList(list: List<ProductQuery.Product>): QueryParamsBuilder {
        require(list.isNotEmpty()) { "Product list cannot be empty." }
        products = list
        return this
    }
}
