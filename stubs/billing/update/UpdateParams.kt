// Stand-in for the Play Billing library's SubscriptionUpdateParams (the billing service is not
// served here): no subscription is replaced. The argument is the call form the app's code uses.
package update

@Suppress("UNUSED_PARAMETER")
class UpdateParams(kind: Int)
