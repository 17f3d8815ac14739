package setup

import billing.PlayBillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.selritec.managers.implementation.GooglePlayBillingManager
import connection.ConnectionListener
import kotlin.coroutines.Continuation

/** The product query's connection callback: the same as the purchase's ConnectionListener. */
@Suppress("UNUSED_PARAMETER")
class SetupCallback(
    host: GooglePlayBillingManager,
    kind: Int,
    continuation: Continuation<PlayBillingClient?>,
    client: PlayBillingClient,
) : BillingClientStateListener by ConnectionListener(host, continuation, client)
