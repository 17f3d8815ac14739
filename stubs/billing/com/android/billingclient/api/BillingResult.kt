// Stand-in for the Play Billing library's BillingResult (the billing service is not served here):
// the response code of one billing call and its message.
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)
