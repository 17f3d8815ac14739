/*
 * Exercises the Room database NonPersistentDB under Robolectric. One test drives the user-profile
 * DAO through insert, read, observe and prune. The other bulk-inserts readers through
 * DaoTaskCallable and reads them back through two paging sources. JUnit makes a new instance per
 * test, so each test builds its own database, and the @After step closes it and deletes its file
 * so no rows carry over.
 */
package com.selritec.dataSources.user

import android.content.Context
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.academia.models.ReaderModel
import app.academia.models.UserProfileModel
import app.config.db.DaoTaskCallable
import com.selritec.dataSources.NonPersistentDB
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NonPersistentDBTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Built as ViewModelFactory.provideNonPersistentDatabase builds it, on the given NonPersistentDB_Impl.
    private val database = Room.databaseBuilder(context, NonPersistentDB::class.java, "NonPersistentDB")
        .fallbackToDestructiveMigration()
        .build()

    @After
    fun close() {
        database.close()
        // Deleting the file under the same name the builder used matters: closing alone would
        // leave the rows on disk for the next test's fresh instance.
        context.deleteDatabase("NonPersistentDB")
    }

    /**
     * Only id, first name and the full name built from it vary. The fixed Date(1000) is what the
     * observeProfile check compares against.
     */
    private fun profile(id: Int, name: String) = UserProfileModel(id, name, null, "Doe", "$name Doe", null, null,
        null, null, null, null, null, null, null, Date(1000), true, null, null)

    @Test
    fun cachedProfilesAreReplacedAndPrunedByUserId() = runBlocking {
        val dao = database.getUserProfileDao()
        dao.insert(profile(1, "Ada"))
        // Same id 1 as the line above. The later read expecting the second name shows that insert
        // replaces on conflict rather than failing or keeping the first row.
        dao.insert(profile(1, "Grace"))
        dao.insert(profile(2, "Alan"))

        assertEquals("Grace", dao.getProfile(1)?.firstName)
        assertEquals(Date(1000), dao.observeProfile(2).first()?.createdAt)

        // deleteAllExcept(2) keeps only user 2's row, so id 1 reads back null afterwards.
        dao.deleteAllExcept(2)
        assertNull(dao.getProfile(1))
        assertEquals("Alan", dao.getProfile(2)?.firstName)
    }

    @Test
    fun readersArePagedPerTab() = runBlocking {
        val dao = database.getReaderDao()
        // Reader i gets user id 100 + i. The fourth argument is true only for i == 1, the one
        // reader loadingReaders later returns.
        val readers = (1..3).map { i ->
            ReaderModel(0, 100 + i, "Reader $i", i == 1, i == 2, false, null, null, null, null, null, null,
                null, i, 0, null, emptyList(), Date(5000))
        }
        // Runs DaoTaskCallable with 4 inside a Room transaction (the true argument); the
        // assertions below show that all three readers end up stored.
        CoroutinesRoom.execute(database, true, DaoTaskCallable(4, dao, readers))

        // A Refresh with key null and load size 2 returns the first two rows, user ids 101 and
        // 102. Its nextKey of 2 is the position of the third row, where the next page would start.
        val all = dao.pagedReaders().load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(101, 102), all.data.map { it.userId })
        assertEquals(2, all.nextKey)

        // Load size 10 exceeds the three rows, so the single result shows the query's filter, not
        // paging, dropping readers 2 and 3.
        val engaged = dao.loadingReaders().load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Reader 1"), engaged.data.map { it.displayName })
        assertEquals(Date(5000), engaged.data.single().nextCursor)
    }
}
