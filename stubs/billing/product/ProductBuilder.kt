// Stand-in for the Play Billing library's QueryProductDetailsParams.Product.Builder (the billing
// service is not served here). The constructor's arguments are the call form the app's code uses.
package product

import query.ProductQuery

@Suppress("UNUSED_PARAMETER")
class ProductBuilder(kind: Int, marker: Boolean) {
    var productId: String? = null
    var productType: String? = null

    fun build(): ProductQuery.Product {
        val id = requireNotNull(productId) { "Product id must be provided." }
        val type = requireNotNull(productType) { "Product type must be provided." }
        return ProductQuery.Product(id, type)
    }
}
