// Stand-ins for the Play Billing library's listener interfaces (the billing service is not served
// here): the callbacks that the app's own billing code implements.
package com.android.billingclient.api

import billing.ProductInfo

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)

    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: List<ProductInfo>)
}
