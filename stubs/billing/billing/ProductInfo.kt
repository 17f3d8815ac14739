// Stand-in for the Play Billing library's ProductDetails (the billing service is not served here):
// one store product, read from the JSON that the stand-in store writes for it.
package billing

import org.json.JSONObject

class ProductInfo(val json: JSONObject) {
    /** A subscription offer; registry holds its price phases when the store gave them. */
    class Offer(val offerToken: String, val registry: Pricing? = null)

    /** The price phases of an offer, in the order the store charges them. */
    class Pricing(val amounts: List<Price>)

    class Price(val formattedPrice: String, val currencyCode: String, val amountMicros: Long)

    val productId: String = json.optString("productId")
    val productType: String = json.optString("type")
    val detailsToken: String = json.optString("detailsToken")
    val serializedDocId: String = json.optString("serializedDocId")
    val subscriptionOffers: List<Offer>? = json.optJSONArray("subscriptionOffers")?.let { offers ->
        List(offers.length()) { offerAt(offers.getJSONObject(it)) }
    }
    /** The subscription offers, as the price query reads them. */
    val offers: List<Offer>? get() = subscriptionOffers

    private fun offerAt(offer: JSONObject): Offer = Offer(offer.getString("offerToken"), offer.optJSONArray("pricingPhases")?.let { phases ->
        Pricing(List(phases.length()) { phases.getJSONObject(it).let { p -> Price(p.getString("formattedPrice"), p.getString("priceCurrencyCode"), p.getLong("priceAmountMicros")) } })
    })

    fun oneTimeOffer(): Offer? = json.optJSONObject("oneTimeOffer")?.let { Offer(it.getString("offerToken")) }
}
