/*
 * Keeps the set of active A/B tests and caches their server-assigned variants in the config
 * database. Construction builds each test object with this repository and launches a check that
 * restores the stored refresh time unless the clock delta shows a reboot. getTest looks tests up
 * by class and also starts or reuses a single fetch job. A successful fetch stores the refresh
 * time and writes one remote variant row per active test. exposeVariant separately reports to the
 * server which variant was shown.
 */
package com.selritec.dataSources

import androidx.fragment.app.u_2
import com.selritec.dataSources.config.ABTestModel.TestState
import com.selritec.dataSources.config.ABTestModel.VariantType
import com.selritec.dataSources.config.ConfigDatabase
import com.selritec.lib.abtest.AbTest
import com.selritec.lib.abtest.AdvancedSearchABTest
import com.selritec.lib.abtest.NotificationPermissionAbTest
import com.selritec.lib.abtest.OnboardResearchInterestsAbTest
import com.selritec.lib.abtest.OnboardTooltipAbTest
import com.selritec.lib.abtest.SearchHighlightAbTest
import com.selritec.managers.SessionObserver
import com.selritec.managers.logging.DeviceGuidStore
import com.selritec.network.api.ABTestConfigRequest
import com.selritec.network.api.ABTestRequest
import com.selritec.network.api.ABTestRequestType
import com.selritec.network.api.ABTestResponse
import com.selritec.network.dataSources.DataSourceHub
import com.soldebex.pdf.controls.t2_2
import app.config.db.ABTestEntity
import app.config.db.ConfigMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger
import timing.AccountParams
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * All remote variants are pre-fetched in the background.
 *
 * This class manages prefetching as well as providing access to all available tests.
 */
class ABTestRepository(
        db: ConfigDatabase,
        private val configDataSource: DataSourceHub,
        private val appDeviceGuid: DeviceGuidStore,
        private val sessionStore: SessionObserver,
        availableTestFactory: ConnectionMonitor,
        private val clock: AccountParams,
        private val debugLogger: DebugLogger
) : CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val abTestDao = db.dao
    private var fetchJob: Job? = null

    var initialized = true
        private set

    val logger = lazy { TaggedLogger(com.selritec.lib.DebugLogger.LogTag.AB_TEST, debugLogger) }
    /**
     * Only these tests are requested from the server and written by updateRemoteDB. A test missing
     * here is never fetched, even if getTest is asked for it.
     */
    private val activeTests = listOf(
        SearchHighlightAbTest(this),
        OnboardTooltipAbTest(this),
        OnboardResearchInterestsAbTest(this),
        NotificationPermissionAbTest(this),
        AdvancedSearchABTest(this)
    )
    /**
     * Keyed by each test's runtime class, which is the key getTest looks up.
     */
    val testsByType = activeTests.associateBy { it::class }

    init {
        getLogger().log("init")

        // The reboot check runs asynchronously, so a fetch started right after construction may
        // begin before the stored refresh time has been loaded.
        launch {
            checkRebootStatus()
        }
    }

    /**
     * A forced call while a fetch is still running neither clears the stored refresh data nor
     * starts a new request. It returns the running job, and that job's own forceClear flag decides
     * whether remote rows were deleted.
     */
    fun fetchFromServer(forceClear: Boolean = false): Job {
        getLogger().log("fetchFromServerJob forceClear: $forceClear")
        if (forceClear) {
            lastRefreshTime = null
            if (fetchJob?.isCompleted == true) {
                fetchJob = null
            }
        }

        // A stored job is handed back whether it is running or finished, except that a forced
        // fetch does not reuse a finished one. A failed fetch also clears it, so the next call
        // after a failure starts a new request.
        return (fetchJob ?: run {
            getLogger().log("New job")
            launch {
                val result = fetchRemoteVariants(forceClear)
                if (!result) {
                    // Failed to prefetch, clear the job so we can try again
                    fetchJob = null
                }
            }.also { fetchJob = it }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AbTest> getTest(type: KClass<T>): T {
        if (!testsByType.containsKey(type)) {
            val message = "AB_TEST Test $type is not in activeTests"
            u_2.w(message, message)
        }
        // Each lookup calls fetchFromServer(false), which hands back the stored job, so repeated
        // lookups send no new request while a fetch runs or after one has succeeded.
        fetchFromServer(false)
        return testsByType[type] as T
    }

    /**
     * Holds an elapsedRealtime value, so it is only comparable within one boot. checkRebootStatus
     * loads it from storage, a successful fetch overwrites it, and forced fetches reset it to
     * null.
     */
    var lastRefreshTime: Long? = null

    /**
     * @param forceDeleteOfExistingVariants if true, will clear the db of existing variants, otherwise just tries to overwrite based on returned data
     */
    private suspend fun fetchRemoteVariants(forceDeleteOfExistingVariants: Boolean): Boolean {
        t2_2.n("fetchRemoteVariants forceClear: $forceDeleteOfExistingVariants", null, 6)
        // A forced fetch drops the stored refresh time and every remote variant row before asking
        // again, so old assignments are gone even if the request then fails.
        if (forceDeleteOfExistingVariants) {
            lastRefreshTime = null
            abTestDao.clearLastRefreshTime()
            getLogger().log("clearRemoteFromDB")
            abTestDao.clearABTests(VariantType.REMOTE_VARIANT)
        }
        val user = sessionStore.getUserId()
        getLogger().log("Requesting tests user: ${user} tests: ${activeTests.joinToString(",") { it.testName }}")

        // One ACADEMIA_TEST entry per active test, each with an empty bucket list.
        val requestedTests = activeTests.map { test ->
            ABTestRequest(
                type = ABTestRequestType.ACADEMIA_TEST.value,
                test_name = test.testName,
                buckets = emptyList()
            )
        }
        val request = ABTestConfigRequest(
            mobile_guid = appDeviceGuid.guid,
            tests = requestedTests
        )
        // The return true inside apply leaves fetchRemoteVariants itself. An unsuccessful response
        // body or a Failure falls through to return false, which makes fetchFromServer drop its
        // job.
        configDataSource.getABTestConfig(request).apply {
            when (this) {
                is Success -> {
                    val response = value
                    if (response.success) {
                        // The refresh time comes from elapsedRealtime and is saved under
                        // LAST_REFRESH before the variants are written.
                        val refreshTime = clock.elapsedRealtime()
                        lastRefreshTime = refreshTime
                        abTestDao.saveMetadata(
                            ConfigMetadata(
                                "LAST_REFRESH", refreshTime
                            )
                        )
                        updateRemoteDB(response.tests)
                        return true
                    } else {
                        u_2.w("AB_TEST Failed result getting ab_tests", "AB_TEST Failed result getting ab_tests")
                    }
                }
                is Failure -> {
                    NetworkErrorLogger.logError(error, "Error loading ab_tests")
                }
            }
        }

        return false
    }

    /**
     * Tells the server that the user was shown [exposedVariant] of [testName]; [onExposed] runs
     * once the server has taken it. A variant other than the one the server assigned is reported
     * as a mismatch; a failed request is only logged, so the exposure is sent again next time.
     */
    fun exposeVariant(testName: String, exposedVariant: String, onExposed: () -> Unit): Job = launch {
        val request = ABTestConfigRequest(
            mobile_guid = appDeviceGuid.guid,
            tests = listOf(ABTestRequest(type = ABTestRequestType.EXPOSE_ACADEMIA_TEST.value, test_name = testName, buckets = emptyList()))
        )
        when (val result = configDataSource.getABTestConfig(request)) {
            is Success -> {
                // This is null if the response lacks this test. Since exposedVariant is non-null,
                // that case is also reported as a mismatch.
                val expectedVariant = result.value.tests.firstOrNull { it.test_name == testName }?.selected_bucket
                if (expectedVariant != exposedVariant) {
                    val message = "AB_TEST Displayed incorrect ABTest variant: $testName exposed: $exposedVariant expected: $expectedVariant"
                    u_2.w(message, message)
                }
                onExposed()
            }
            is Failure -> NetworkErrorLogger.logError(result.error, "Problem exposing test: $testName")
        }
    }

    /**
     * Compares the current clock delta with the saved one to detect a reboot since the last refresh.
     */
    private suspend fun checkRebootStatus() {
        getLogger().log("loadLastRefreshTime")
        // Wall time minus time since boot stays constant while both clocks advance together.
        // Example: a wall time of 1,000,000 ms and an elapsed time of 400,000 ms give 600,000. A
        // saved 600,500 differs by 500, within the 1000 ms tolerance, so no reboot is assumed.
        // After a reboot the elapsed time restarts near zero and the delta jumps. A wall-clock
        // change of more than a second is treated the same way.
        val currentClockDelta = clock.currentTimeMillis() - clock.elapsedRealtime()
        val savedClockDelta = abTestDao.queryMetadataValue("CLOCK_DELTA")
                ?.toLong()
        getLogger().log("currentDelta $currentClockDelta savedDelta $savedClockDelta")

        // A missing saved delta, as on first run, counts as a reboot. The saved delta is rewritten
        // only in this branch.
        if (savedClockDelta == null || abs(savedClockDelta - currentClockDelta) > 1000) {
            getLogger().log("Reboot detected, clearing last refresh time")
            // Stored refresh times are elapsedRealtime values from the previous boot and can't be
            // compared with the new one, so they are cleared instead of loaded.
            abTestDao.clearLastRefreshTime()

            getLogger().log("saving clock delta $currentClockDelta")
            abTestDao.saveMetadata(
                    ConfigMetadata(
                            "CLOCK_DELTA", currentClockDelta
                    )
            )
        } else {
            lastRefreshTime = abTestDao.queryMetadataValue("LAST_REFRESH")
                    ?.toLong()

            // This is null when no refresh was stored, and it is only logged.
            val ellapsedTime = lastRefreshTime?.let { clock.elapsedRealtime() - it }
            getLogger().log("No reboot detected, last refresh: $lastRefreshTime, ${ellapsedTime} MS ago")
        }
    }

    private suspend fun updateRemoteDB(variants: List<ABTestResponse>) {
        getLogger().log("updateRemoteDB")
        // If two responses share a test name, the later one wins. Responses for names not in
        // activeTests are ignored below.
        val variantsByTestName = variants.associateBy { it.test_name }

        activeTests.map { it.testName }.forEach { testName ->
            variantsByTestName[testName]?.let {
                getLogger().log("Test $testName: ${it.selected_bucket} state: ${it.state}")

                // A state missing from TestState.map falls back to ACTIVE.
                val testState = TestState.map[it.state] ?: TestState.ACTIVE
                val bucket = it.selected_bucket

                // A null or blank bucket is reported, but the row is still saved with that bucket.
                if (bucket.isNullOrBlank()) {
                    val message = "AB_TEST Unknown ABTest: $testName is not present on the server"
                    u_2.w(message, message)
                }

                abTestDao.setABTest(
                        ABTestEntity(
                                name = testName,
                                variantType = VariantType.REMOTE_VARIANT,
                                variant = bucket,
                                state = testState
                        )
                )
            } ?: run {
                // An active test absent from the response loses its remote row, so it no longer
                // has a server variant.
                val message = "AB_TEST Unknown ABTest: $testName not included in response"
                u_2.w(message, message)
                abTestDao.deleteABTest(testName, VariantType.REMOTE_VARIANT)
            }
        }
    }

    fun getLogger() = logger.value

    companion object {
        /**
         * Equals 43,200,000 ms.
         */
        val refreshIntervalMillis = TimeUnit.HOURS.toMillis(12)
        const val defaultVersion = 0
    }
}
