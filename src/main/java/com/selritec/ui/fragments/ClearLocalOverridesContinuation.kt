/*
 * Runs a DAO task for LOCAL_OVERRIDE variants inside a Room transaction, then refreshes the list
 * and shows a toast.
 */
package com.selritec.ui.fragments

import android.widget.Toast
import com.selritec.dataSources.config.ABTestModel.VariantType
import com.selritec.dataSources.config.ConfigDatabase_Impl
import androidx.room.CoroutinesRoom
import app.config.db.DaoTaskCallable

suspend fun clearLocalOverrides(
    abTestFragment: AbTestFragment,
    abTestListAdapter: AbTestListAdapter
) {
    val abTestDao = abTestFragment.abTestRepository.abTestDao
    // execute suspends until the transaction finishes, so the refresh and toast come only after
    // the database work.
    CoroutinesRoom.execute(
        abTestDao.database as ConfigDatabase_Impl, true,
        DaoTaskCallable(2, abTestDao, VariantType.LOCAL_OVERRIDE)
    )
    abTestListAdapter.notifyDataSetChanged()

    Toast.makeText(abTestFragment.requireContext(), "Local overrides cleared", Toast.LENGTH_SHORT).show()
}
