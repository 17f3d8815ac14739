/*
 * Uses the A/B test and metadata DAOs of ConfigDatabase on a real Room file with the app's name,
 * which each test closes and deletes afterwards. DAO calls run inside runBlocking on the test
 * thread, which allowMainThreadQueries permits.
 */
package com.selritec.dataSources.config

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.db.ABTestEntity
import app.config.db.ConfigMetadata
import com.selritec.dataSources.config.ABTestModel.TestState
import com.selritec.dataSources.config.ABTestModel.VariantType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Built as the app builds it (ViewModelFactory.provideAppConfig), on the given ConfigDatabase_Impl.
    private val database = Room.databaseBuilder(context, ConfigDatabase::class.java, "app_config.db")
        .fallbackToDestructiveMigrationFrom(1)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() {
        database.close()
        // Deleting the file after closing makes the next test build a fresh database under the
        // same name.
        context.deleteDatabase("app_config.db")
    }

    @Test
    fun theServersVariantsAreStoredAndClearedByTestName() = runBlocking {
        val dao = database.dao
        dao.setABTest(ABTestEntity("search_highlight", VariantType.REMOTE_VARIANT, "enabled", TestState.ACTIVE))
        // Writing the same test name and variant type again replaces the row, so the later variant
        // is read back.
        dao.setABTest(ABTestEntity("search_highlight", VariantType.REMOTE_VARIANT, "disabled", TestState.ACTIVE))

        assertEquals("disabled", dao.read("search_highlight", VariantType.REMOTE_VARIANT).first()?.variant)
        // The schema keeps one variation per test: there are no local override rows to read.
        assertNull(dao.read("search_highlight", VariantType.LOCAL_OVERRIDE).first())

        // Clearing local overrides leaves remote variants alone.
        dao.clearABTests(VariantType.LOCAL_OVERRIDE)
        assertEquals("disabled", dao.read("search_highlight", VariantType.REMOTE_VARIANT).first()?.variant)
        dao.deleteABTest("search_highlight", VariantType.REMOTE_VARIANT)
        assertNull(dao.read("search_highlight", VariantType.REMOTE_VARIANT).first())
    }

    @Test
    fun clearingTheRefreshTimeKeepsTheClockDelta() = runBlocking {
        val dao = database.dao
        dao.saveMetadata(ConfigMetadata("CLOCK_DELTA", 600_000L))
        dao.saveMetadata(ConfigMetadata("LAST_REFRESH", 42L))

        // Clearing removes the LAST_REFRESH row, which then reads as null, and keeps the other
        // metadata keys.
        dao.clearLastRefreshTime()

        assertNull(dao.queryMetadataValue("LAST_REFRESH"))
        assertEquals(600_000L, dao.queryMetadataValue("CLOCK_DELTA"))
    }
}
