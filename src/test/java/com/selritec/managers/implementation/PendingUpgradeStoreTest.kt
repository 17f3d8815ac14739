/*
 * Writes purchase records into the PURCHASES preferences under the PendingUpgrade key, each as the
 * string s2_2.k gives for it. It then reads them back with
 * PendingUpgradeStore.loadPendingUpgrades. A single record round-trips to an equal record. A set
 * holding a record whose order id is blank makes the load return null and empties the whole
 * preference file.
 */
package com.selritec.managers.implementation

import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.selritec.dataSources.PreferenceFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.network.api.AcademiaSubscriptionType
import com.soldebex.pdf.controls.s2_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchases the server has not confirmed yet, stored as PremiumUpgradeHandlerImpl stores them and loaded for the retry. */
@RunWith(RobolectricTestRunner::class)
class PendingUpgradeStoreTest {
    private val store = SharedPrefsStore(ApplicationProvider.getApplicationContext())
    private val prefs = store.getPrefs(PreferenceFile.PURCHASES)

    /**
     * Only the order id varies, and the purchase token is built from it, so records with different
     * ids give different tokens.
     */
    private fun record(orderId: String?) = PurchaseRecord(AcademiaSubscriptionType.ANNUAL,
        Purchase(orderId, "com.selritec.academia", listOf("annual"), 1700000000000, "token-$orderId", "sig", false, true))

    @Test
    fun storedPurchaseIsLoadedForTheRetry() {
        val record = record("GPA.1")
        prefs.edit().putStringSet("PendingUpgrade", setOf(s2_2.k(record))).commit()
        assertEquals(listOf(record), PendingUpgradeStore(store).loadPendingUpgrades())
    }

    @Test
    fun oneRecordWithoutOrderIdClearsTheStoreAndLoadsNothing() {
        // The unrelated "other" boolean shows that the clearing reaches beyond the PendingUpgrade
        // key.
        prefs.edit().putStringSet("PendingUpgrade", setOf(s2_2.k(record("GPA.1")), s2_2.k(record(" ")))).putBoolean("other", true).commit()
        // Null is returned even though one of the two stored records has a proper order id.
        assertNull(PendingUpgradeStore(store).loadPendingUpgrades())
        assertTrue(prefs.all.isEmpty())
    }
}
