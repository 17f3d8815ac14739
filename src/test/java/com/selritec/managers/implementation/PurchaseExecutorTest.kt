/*
 * Runs PurchaseExecutor.makePurchase for the annual item against the billing client's test switch
 * in two modes. Unpaid, the purchase returns null and starts no activity. Paid, the call suspends
 * after starting the buy activity and returns a purchase for the annual SKU once that activity is
 * launched. The @After step resets the paid switch so it cannot leak into other tests.
 */
package com.selritec.managers.implementation

import android.app.Activity
import android.app.PendingIntent
import billing.PlayBillingClient
import com.android.billingclient.api.ProxyBillingActivity
import com.selritec.managers.ItemCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseExecutorTest {
    /**
     * Minimal GooglePlayBillingManager that overrides only tag.
     */
    private val host = object : GooglePlayBillingManager {
        override val tag = "PurchaseExecutorTest"
    }

    @After
    fun unpaid() = PlayBillingClient.setPaidForTest(false)

    @Test
    fun purchaseCompletesOnlyWhenTheStoreTakesPayment() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(runBlocking { PurchaseExecutor(host, activity, ItemCode.ANNUAL).makePurchase() })
        assertNull(shadowOf(activity).nextStartedActivity)

        PlayBillingClient.setPaidForTest(true)
        // Unconfined runs makePurchase on this thread up to its first suspension, so the buy
        // activity is already started when the next line looks for it.
        val purchase = CoroutineScope(Dispatchers.Unconfined).async {
            PurchaseExecutor(host, activity, ItemCode.ANNUAL).makePurchase()
        }
        val buy = shadowOf(activity).nextStartedActivity
        assertNotNull(buy.getParcelableExtra<PendingIntent>("BUY_INTENT"))
        // Launching the proxy activity with the buy intent lets the billing client deliver the
        // result that resumes makePurchase.
        Robolectric.buildActivity(ProxyBillingActivity::class.java, buy).setup()
        // The 5000 ms timeout turns a purchase that never resumes into a failure instead of a
        // hang.
        assertEquals(listOf(ItemCode.ANNUAL.sku), runBlocking { withTimeout(5000) { purchase.await() } }!!.products)
    }
}
