/*
 * Checks the app config repository taken from the application's component. It covers the server's
 * minimum build and feature switches, then a local preference overriding a switch.
 */
package com.selritec.dataSources

import androidx.test.core.app.ApplicationProvider
import com.selritec.AcademiaApplication
import com.selritec.ApiServerRule
import com.selritec.dataSources.AppConfigRepository.Feature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server's app config, as the app's object graph fetches it at the start. */
@RunWith(RobolectricTestRunner::class)
class AppConfigRepositoryTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aBuildBelowTheServersMinimumMustUpgradeAndALocalSwitchBeatsTheServers() {
        // No build can be at or above this, so the server's answer must flag an upgrade.
        api.server.minBuild = Long.MAX_VALUE
        val config = ApplicationProvider.getApplicationContext<AcademiaApplication>().appComponent().dataSourceProvider.get()
        api.waitFor("the server's config") { config.upgrade.value != null }
        assertEquals(true, config.upgrade.value)
        assertTrue(config.isFeatureEnabled(Feature.CLIENT_SIDE_NOTIFICATIONS))
        assertFalse(config.isFeatureEnabled(Feature.SWP_2))

        // commit writes at once, so the next read already sees the local value beating the
        // server's.
        config.configPrefs.edit().putBoolean(Feature.CLIENT_SIDE_NOTIFICATIONS.key, false).commit()
        assertFalse(config.isFeatureEnabled(Feature.CLIENT_SIDE_NOTIFICATIONS))
    }
}
