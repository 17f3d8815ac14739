package com.instabug.library.settings

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.Feature
import core.FeatureRegistry
import schema.MigrationStep

/**
 * The kit's settings manager ([o] is the shared one); as an upgrade step (kind 15) it closes the
 * settings part of the database upgrade, which keeps its tables.
 */
class a(@JvmField val kind: Int) : MigrationStep {
    override fun migrate(database: SQLiteDatabase) {
        // The settings live in preferences, not in the database: no table changes here.
    }

    companion object {
        private val shared = a(0)

        @JvmStatic
        fun o(): a = shared

        /** The state of a feature flag; [enabledByDefault] decides while the flag was never set. */
        @JvmStatic
        fun i(feature: String, enabledByDefault: Boolean): Feature.State =
            FeatureRegistry.getInstance().getState(feature, enabledByDefault)
    }
}
