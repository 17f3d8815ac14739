/*
 * Runs the data sources' fetchers and the app's Retrofit interfaces against the server that
 * ApiServerRule starts, using the client and Retrofit instance that NetworkModule builds, so
 * requests and replies pass through the app's own serialization. Each test seeds or reads the
 * server's state (build numbers, recorded events, users), makes one call and checks the decoded
 * result. runBlocking lets the suspending calls finish before the assertions run.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.Success2
import com.selritec.network.NetworkModule
import com.selritec.network.api.ABTestConfigRequest
import com.selritec.network.api.ABTestRequest
import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.LoginRequestGoogle
import com.selritec.network.api.LoginResponse
import com.selritec.network.api.MobileAction
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.selritec.ApiServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data sources' calls of configuration, A/B tests, premium pages, tracking and Google sign-in through the app's own client against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataSourceCallsTest {
    @get:Rule val rule = ApiServerRule()
    private val server get() = rule.server
    private lateinit var api: AcademiaConfigApi
    /**
     * A getter rather than a stored value, so every access builds a new HTTP client and Retrofit
     * instance: setUp and the logging and sign-in tests each get their own.
     */
    private val retrofit get() = NetworkModule.createRetrofit(NetworkModule.createHttpClient())

    @Before
    fun setUp() {
        // JUnit runs @Before methods inside the rule's statement, so the rule's setup has already
        // run when this interface is created.
        api = retrofit.create(AcademiaConfigApi::class.java)
    }

    @Test
    fun appConfigEncouragesAnOlderBuildToUpgradeWithoutForcingIt() = runBlocking {
        server.minBuild = 100
        server.currentBuild = 200
        // The app's build 150 lies between minBuild 100 and currentBuild 200, so the reply should
        // encourage an upgrade without forcing one.
        val config = MobileAppConfigFetcher("1.40.0", 150)(api)
        assertEquals(false, config.force_upgrade)
        assertEquals(true, config.encourage_upgrade)
        assertTrue("readers" in config.enabled_features!!)
    }

    @Test
    fun abTestIsAssignedOnlyABucketThatHasWeight() = runBlocking {
        // Each bucket is a one-entry map from its name to its weight; control has weight 0.0 and
        // variant 1.0, so variant is the only bucket that can be assigned.
        val test = ABTestRequest("boolean", "upsell_banner", listOf(mapOf("control" to 0.0), mapOf("variant" to 1.0)))
        val config = ABTestConfigFetcher(ABTestConfigRequest("guid-1", listOf(test)))(api)
        assertTrue(config.success)
        assertEquals("variant", config.tests.single().selected_bucket)
        assertEquals("upsell_banner", config.tests.single().test_name)
    }

    @Test
    fun marketingRoutesNameEachPremiumFeaturesPage() = runBlocking {
        val routes = MarketingUrlsFetcher()(api).routes
        assertEquals("premium_pages/readers", routes.readers)
        assertEquals("premium_pages/pdf_package", routes.pdf_package)
    }

    @Test
    fun trackedActionsReachTheServerWithTheirFieldsAndDate() = runBlocking {
        // Date(0) is the epoch, so the serialized timestamp must begin with 1970-01-01T00:00:00;
        // the check ignores whatever follows that prefix.
        val action = MobileAction(timestamp = Date(0), action_type_enum = 3, action_target_enum = 4, action_page_enum = 5,
            last_navigation_id = null, visitor__connection_status = 1, visitor__auvid = null, entity_id = 7, entity_id_str = null,
            entity_type = "work", app_device_guid = "device-1", action_type_text = "click", action_target_text = null,
            action_page_text = null, visitor__connection_status_text = null, extra_params = null, deep_link_url = null)
        assertTrue(retrofit.create(AcademiaLoggingApi::class.java).reportActionsCall(listOf(action)).success)
        // single() fails unless the server recorded exactly one mobile action.
        val sent = server.events["mobile_actions"]!!.single()
        // The id is not passed to the constructor, so MobileAction supplies it; the server must
        // receive that same value.
        assertEquals(action.id, sent.getString("id"))
        assertEquals(7L, sent.getLong("entity_id"))
        assertTrue(sent.getString("timestamp").startsWith("1970-01-01T00:00:00"))
    }

    @Test
    fun googleSignInFindsTheAccountOfItsToken() = runBlocking {
        // The stored password is google: followed by the token that the login request below
        // carries.
        val grace = server.addUser("grace@example.org", "google:token-g", "Grace", "Hopper")
        val noAuth = NoAuthDataSource(retrofit.create(AcademiaNoAuthApi::class.java))
        // The cast fails the test if the call returned anything other than Success2.
        val result = noAuth.googleLogin(LoginRequestGoogle("token-g")) as Success2
        assertEquals(grace.id, (result.value as LoginResponse).user_id)
    }
}
