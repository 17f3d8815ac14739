// Stand-in for the Play Billing library's client options (the billing service is not served here).
package options

class ClientOptions(val flags: Int)
