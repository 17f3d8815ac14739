// Stand-in for the Play Billing library's ProxyBillingActivity (the billing service is not served
// here): the store's purchase screen. It completes the purchase that the stand-in client accepted
// (only after a test's own call set the store to paid) and reports it to the client's listener.
package com.android.billingclient.api

import android.app.Activity
import android.os.Bundle
import billing.PlayBillingClient

class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayBillingClient.completePendingPurchase(this)
        finish()
    }
}
