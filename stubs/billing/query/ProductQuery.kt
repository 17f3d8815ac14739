// Stand-in for the Play Billing library's QueryProductDetailsParams (the billing service is not
// served here): the products one details query asks for.
package query

import request.QueryParamsBuilder

class ProductQuery(builder: QueryParamsBuilder) {
    class Product(val productId: String, val productType: String)

    val products: List<Product> = builder.products
}
