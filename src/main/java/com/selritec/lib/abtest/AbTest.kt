package com.selritec.lib.abtest

import android.os.SystemClock

import androidx.fragment.app.u_2

import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.config.ABTestModel
import com.selritec.viewModels.MappedFlow

import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2

import app.config.db.ABTestEntity


import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharingStarted
import com.selritec.dataSources.config.ABTestModel.TestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

//Resolves the variant, falling back to the local default if the query times out or an unrecognized variant name is returned
//Process mismatches between Local and Server default variants.
//Arbitrate local and server overrides
//Manage exposure reporting and deduping
abstract class AbTest(
    val testName: String,
    val repository: ABTestRepository,
) {

    companion object {
        //default wait for an up-to-date cache
        val TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5)
        const val DEFAULT_INDEX = 0
    }

    abstract fun variants(): List<AbTestVariant>
    abstract fun defaultVariant(): AbTestVariant

    /**
     * Becomes true only when exposeVariant runs its callback; until then each RUN selection of a
     * remote variant requests exposure again.
     */
    private var exposureLogged = false

    //a local override wins over the remote variant
    val variantFlow =
        repository.abTestDao.read(testName, ABTestModel.VariantType.LOCAL_OVERRIDE).combine(
            repository.abTestDao.read(testName, ABTestModel.VariantType.REMOTE_VARIANT)
        ) { localOverride, remoteVariant -> localOverride ?: remoteVariant }
            .stateIn(repository, SharingStarted.Eagerly, null)

    /**
     * Emits exactly one value and completes; a null timeout means TIMEOUT_MS.
     */
    fun variantResultFlow(timeoutMS: Long?): Flow<AbTestVariant?> = flow {
        emit(awaitVariantResult(timeoutMS))
    }

    /** The variant in force now, from what the cache holds (the default while nothing is read). */
    val variant: AbTestVariant?
        get() = selectVariant(variantFlow.value)

    internal suspend fun awaitVariantResult(timeoutMs: Long? = null): AbTestVariant? {

        val timeoutMillis = timeoutMs ?: TIMEOUT_MS

        // If the refresh and the read together exceed the timeout, abTestEntity is null and the
        // fallback below runs.
        val abTestEntity = withTimeoutOrNull(timeoutMillis) {

            //wait for remote fetch to fully complete unless the cache is still fresh
            val lastRefresh = repository.lastRefreshTime
            // Subtracted from elapsedRealtime, so lastRefreshMs is read on that clock; null means
            // no refresh has been recorded.
            val sinceRefresh = if (lastRefresh != null) SystemClock.elapsedRealtime() - lastRefresh else null
            repository.getLogger().log("cacheUpToDate, last refresh ${repository.lastRefreshTime}, $sinceRefresh MS ago")
            // Fresh only when strictly between 0 and CACHE_TTL_MS. A gap of zero or a negative gap
            // forces a refresh, as does a missing one.
            val fresh = sinceRefresh != null && sinceRefresh < ABTestRepository.refreshIntervalMillis && sinceRefresh > 0L
            repository.getLogger().log("awaitUpToDateCache fresh: $fresh")
            if (!fresh) {
                // join waits for the refresh so the read below sees its result.
                repository.fetchFromServer(false).join()
            }

            //now that data is cached, return the cached value
            MappedFlow(variantFlow, 1).first() as ABTestEntity
        }

        return selectVariant(
            abTestEntity ?: run {
                t2_2.o(6, "AB Test query timed out $timeoutMillis", null)
                // Takes whatever variantFlow holds now, which may still be null.
                variantFlow.first()
            },
        )
    }

    //determine valid value for the entity relative to this local AbTest
    @Suppress("ComplexMethod")
    private fun selectVariant(abTestEntity: ABTestEntity?): AbTestVariant? {
        // Null when the entity is null or no local variant has that name.
        val variant = variants().firstOrNull { it.variantName == abTestEntity?.variant }
        return if (abTestEntity == null) {
            val message = "AB_TEST Displayed fallback default ABTest variant: $testName"
            u2_2.c(message, Exception(message))
            defaultVariant()
        }else {

            val variantString = abTestEntity.variant
            when (abTestEntity.state) {

                //Report mismatches between Local and Server defaults.
                //The local default always takes precedence.
                TestState.INACTIVE -> {
                    // Only a non-null remote name that differs from the local default is reported;
                    // the default is returned either way.
                    if(variantString != null && variant != defaultVariant()) {
                        val message = "AB_TEST Mismatched ABTest default: $testName" +
                                " local default: ${defaultVariant()}" +
                                " remote default: $variantString"
                        u_2.w(message, message)
                    }
                    defaultVariant()
                }
                // Unknown names fall back to the default without a report or an exposure.
                TestState.FINISHED -> {
                    if (variant == null) {
                        defaultVariant()
                    } else {
                        variant
                    }
                }

                // Only this state reports unknown names and logs exposure.
                TestState.ACTIVE -> {
                    if (variant == null) {
                        val message = "AB_TEST Invalid ABTest variant: $variantString $testName"
                        u2_2.c(message, Exception(message))
                        defaultVariant()
                    } else {
                        //if the user moves into this enum value for the first time via a remote value, log that exposure event.
                        if (abTestEntity.variantType == ABTestModel.VariantType.REMOTE_VARIANT) {
                            val exposedVariant = variant.variantName
                            // Local overrides never trigger exposure; only remote variants reach
                            // here.
                            if (!exposureLogged) {
                                repository.exposeVariant(testName, exposedVariant) {
                                    exposureLogged = true
                                }
                            }
                        }
                        variant
                    }
                }
            }
        }
    }
}
