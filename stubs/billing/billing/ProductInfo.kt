// Stand-in for the Play Billing library's ProductDetails (the billing service is not served here):
// one store product, read from the JSON that the stand-in store writes for it.
package billing

import org.json.JSONObject

class ProductInfo(val json: JSONObject) {
    class Offer(val offerToken: String)

    val productId: String = json.optString("productId")
    val productType: String = json.optString("type")
    val detailsToken: String = json.optString("detailsToken")
    val serializedDocId: String = json.optString("serializedDocId")
    val subscriptionOffers: List<Offer>? = json.optJSONArray("subscriptionOffers")?.let { offers ->
        List(offers.length()) { Offer(offers.getJSONObject(it).getString("offerToken")) }
    }

    fun oneTimeOffer(): Offer? = json.optJSONObject("oneTimeOffer")?.let { Offer(it.getString("offerToken")) }
}
