/*
 * Writes or clears a local-override variant for one A/B test and then refreshes the list adapter.
 * A non-null variant name is stored as an ACTIVE row of type LOCAL_OVERRIDE. A null name deletes
 * the test's LOCAL_OVERRIDE row instead.
 */
package com.selritec.ui.fragments

import com.selritec.dataSources.config.ABTestModel
import com.selritec.dataSources.config.ConfigDatabase_Impl
import com.selritec.lib.abtest.AbTest
import com.selritec.lib.abtest.AbTestVariant
import app.config.db.ABTestEntity
import app.config.db.DaoTaskCallable
import androidx.room.CoroutinesRoom
import app.deeplink.TaggedLogger
import tasks.DeleteOverrideCallable

class LocalOverrideCoroutine(
    private val fragment: AbTestFragment,
    private val test: AbTest,
    private val variant: AbTestVariant,
    private val adapter: AbTestListAdapter
) {
    suspend fun run() {
        val repository = fragment.abTestRepository
        val testName = test.testName
        val variantName = variant.variantName
        TaggedLogger.log(repository.getLogger(), "setLocalOverride $testName $variantName")
        val dao = repository.abTestDao
        if (variantName != null) {
            val entity = ABTestEntity(
                testName,
                ABTestModel.VariantType.LOCAL_OVERRIDE,
                variantName,
                ABTestModel.TestState.ACTIVE
            )
            // The true argument makes Room run the callable inside a transaction, and execute
            // suspends until the write finishes.
            CoroutinesRoom.execute(dao.database as ConfigDatabase_Impl, true, DaoTaskCallable(0, dao, entity))
        } else {
            // Without a variant the local override is removed.
            CoroutinesRoom.execute(
                dao.database as ConfigDatabase_Impl, true,
                DeleteOverrideCallable(dao, testName, ABTestModel.VariantType.LOCAL_OVERRIDE)
            )
        }
        // This runs only after the suspending write or delete has returned, so every row is
        // rebound once the database change is done.
        adapter.notifyDataSetChanged()
    }
}
