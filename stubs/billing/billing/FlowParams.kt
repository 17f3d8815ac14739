// Stand-in for the Play Billing library's BillingFlowParams (the billing service is not served
// here): what one launched billing flow asks for. The constructor's arguments are the call form
// the app's code uses and carry nothing.
package billing

import update.UpdateParams

@Suppress("UNUSED_PARAMETER")
class FlowParams(kind: Int, marker: Byte) {
    var needsExtraParams = false
    var updateParams: UpdateParams? = null
    var skuDetailsList: ArrayList<Any>? = null
    var productParamsList: List<*>? = null
}
