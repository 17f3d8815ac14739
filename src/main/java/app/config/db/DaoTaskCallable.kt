/*
 * DaoTaskCallable runs one of seven database operations, chosen by the integer kind. The target
 * supplies the database together with an insert adapter, a shared statement or a converter, and
 * the argument supplies the data. Kinds 0, 1, 3, 4 and 6 insert through an EntityInsertAdapter
 * inside a transaction, and kind 2 runs a bound update or delete statement inside a transaction.
 * Kind 5 runs a RoomSQLiteQuery and maps every cursor row to a ReaderModel. For kind 5, finalize
 * later returns that query object with release.
 */
package app.config.db

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query

import com.selritec.dataSources.NonPersistentDB_Impl
import com.selritec.dataSources.config.ABTestModel.VariantType
import com.selritec.dataSources.config.ConfigDatabase_Impl
import com.selritec.dataSources.localStore.DateConverter
import com.selritec.dataSources.localStore.LibraryDatabase_Impl

import java.util.concurrent.Callable

import configstore.ConfigMetadataInsertAdapter
import configstore.VariantTypeStatement
import app.data.AppDataHelper
import app.provider.ServiceProvider
import app.reflect4.MultiRoleHolder

import app.academia.models.ReaderModel
import app.academia.models.ApmConfigHandler
import app.academia.models.AppComponents
import app.academia.models.UserProfileModel

/**
 * Runs one DAO operation, chosen by [kind], on a Room background thread.
 */
class DaoTaskCallable(val kind: Int, val target: Any, val argument: Any) : Callable<Any?> {

    /**
     * Write kinds return Unit and kind 5 returns the list of readers. Any other kind throws
     * IllegalArgumentException.
     */
    @Throws(Exception::class)
    override fun call(): Any? {
        // The kind decides how target and argument are cast, so each kind needs its own pair of
        // types. If the target has the wrong type, a ClassCastException is thrown before any
        // transaction starts.
        when (kind) {
            0 -> {
                (target as ABTestDao).also { test ->
                    val database = test.database as ConfigDatabase_Impl
                    // The insert runs between beginTransaction and endTransaction, so a multi-row
                    // insert either commits as a whole or not at all.
                    database.beginTransaction()
                    // The argument is cast inside this try block. If it is not an ABTestEntity,
                    // the exception skips setTransactionSuccessful, and endTransaction then rolls
                    // back.
                    try {
                        (test.registrationStatus as EntityInsertAdapter).insert(argument as ABTestEntity)
                        database.setTransactionSuccessful()
                    } finally {
                        // endTransaction sits in finally so the transaction is always closed. It
                        // commits only when setTransactionSuccessful was reached first.
                        database.endTransaction()
                    }
                }
                return kotlin.Unit
            }
            // Kind 1 uses the same transaction pattern, but inserts a ConfigMetadata through the
            // adapter held in the DAO's settings field.
            1 -> {
                (target as ABTestDao).also { test ->
                    val database = test.database as ConfigDatabase_Impl
                    database.beginTransaction()
                    try {
                        (test.settings as ConfigMetadataInsertAdapter).insert(argument as ConfigMetadata)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                return kotlin.Unit
            }
            // Kind 2 takes the prepared statement held in the DAO, binds the variant's code as the
            // single parameter, and executes it as an update or delete.
            2 -> {
                (target as ABTestDao).also { test ->
                    val sharedStatement = test.expiresInSecs as VariantTypeStatement
                    val database = test.database as ConfigDatabase_Impl
                    // The statement is acquired from the shared holder, and the outer finally
                    // gives it back with release even if the transaction throws.
                    val statement = sharedStatement.acquire()
                    // Parameter indices start at 1. A VariantType whose code is 3 binds 3L into
                    // the only placeholder.
                    statement.bindLong(1, (argument as VariantType).code.toLong())
                    try {
                        database.beginTransaction()
                        try {
                            // The number of affected rows is discarded, and the task returns Unit
                            // whether or not any row matched.
                            statement.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        sharedStatement.release(statement)
                    }
                }
                return kotlin.Unit
            }
            // In kind 3 the holder's first slot is the database and its second slot is the
            // adapter. Each element of the ArrayList is inserted in one transaction, and an empty
            // list commits with no rows written.
            3 -> {
                (target as MultiRoleHolder).also { holder ->
                    val database = holder.first as LibraryDatabase_Impl
                    database.beginTransaction()
                    try {
                        (holder.second as EntityInsertAdapter).insert(argument as ArrayList<Any>)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                return kotlin.Unit
            }
            // Kind 4 inserts a List through the handler's callback adapter into the non-persistent
            // database, with the same commit-or-roll-back handling as the other writes.
            4 -> {
                val readerDao = target as ApmConfigHandler
                val database = readerDao.storage as NonPersistentDB_Impl
                database.beginTransaction()
                try {
                    (readerDao.callback as EntityInsertAdapter).insert(argument as List<Any>)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return kotlin.Unit
            }
            // Kind 5 is the only read. It returns an ArrayList of ReaderModel and never opens a
            // transaction.
            5 -> {
                val readerDao = target as ApmConfigHandler
                // The cursor is opened before the try so that the finally below always has a
                // cursor to close.
                val cursor: Cursor = query(readerDao.storage as NonPersistentDB_Impl, argument as RoomSQLiteQuery, false, null)
                val readers = try {
                    // Each column name is resolved to an index once, before the loop, so every row
                    // reads its columns by position.
                    val cursorIndexOfId = ServiceProvider.getColumnIndexOrThrow(cursor, "id")
                    val cursorIndexOfUserId = ServiceProvider.getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfDisplayName = ServiceProvider.getColumnIndexOrThrow(cursor, "displayName")
                    val cursorIndexOfIsEngaged = ServiceProvider.getColumnIndexOrThrow(cursor, "isEngaged")
                    val cursorIndexOfIsInNetwork = ServiceProvider.getColumnIndexOrThrow(cursor, "isInNetwork")
                    val cursorIndexOfIsInField = ServiceProvider.getColumnIndexOrThrow(cursor, "isInField")
                    val cursorIndexOfMapUrl = ServiceProvider.getColumnIndexOrThrow(cursor, "mapUrl")
                    val cursorIndexOfUserPhoto = ServiceProvider.getColumnIndexOrThrow(cursor, "userPhoto")
                    val cursorIndexOfUniversity = ServiceProvider.getColumnIndexOrThrow(cursor, "university")
                    val cursorIndexOfDepartment = ServiceProvider.getColumnIndexOrThrow(cursor, "department")
                    val cursorIndexOfPosition = ServiceProvider.getColumnIndexOrThrow(cursor, "position")
                    val cursorIndexOfLocation = ServiceProvider.getColumnIndexOrThrow(cursor, "location")
                    val cursorIndexOfRiSummary = ServiceProvider.getColumnIndexOrThrow(cursor, "riSummary")
                    val cursorIndexOfViews = ServiceProvider.getColumnIndexOrThrow(cursor, "views")
                    val cursorIndexOfFollowers = ServiceProvider.getColumnIndexOrThrow(cursor, "followers")
                    val cursorIndexOfReaderEvents = ServiceProvider.getColumnIndexOrThrow(cursor, "readerEvents")
                    val cursorIndexOfReaderActivities = ServiceProvider.getColumnIndexOrThrow(cursor, "readerActivities")
                    val cursorIndexOfNextCursor = ServiceProvider.getColumnIndexOrThrow(cursor, "nextCursor")
                    // The list is sized to the cursor's row count up front, which avoids growing
                    // it while rows are added.
                    val result_1 = java.util.ArrayList<ReaderModel>(cursor.count)
                    // A fresh cursor starts before the first row, so moveToNext visits every row
                    // once. An empty result returns an empty list.
                    while (cursor.moveToNext()) {
                        val item: ReaderModel
                        val tmpId: Int
                        tmpId = cursor.getInt(cursorIndexOfId)
                        val tmpUserId: Int
                        tmpUserId = cursor.getInt(cursorIndexOfUserId)
                        val tmpDisplayName: String?
                        if (cursor.isNull(cursorIndexOfDisplayName)) {
                            tmpDisplayName = null
                        } else {
                            tmpDisplayName = cursor.getString(cursorIndexOfDisplayName)
                        }
                        val tmpIsEngaged: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfIsEngaged)
                        // Booleans are stored as integers, and any non-zero value counts as true:
                        // 1 or 2 gives true, and 0 gives false.
                        tmpIsEngaged = _tmp != 0
                        val tmpIsInNetwork: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsInNetwork)
                        tmpIsInNetwork = _tmp_1 != 0
                        val tmpIsInField: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsInField)
                        tmpIsInField = _tmp_2 != 0
                        val tmpMapUrl: String?
                        if (cursor.isNull(cursorIndexOfMapUrl)) {
                            tmpMapUrl = null
                        } else {
                            tmpMapUrl = cursor.getString(cursorIndexOfMapUrl)
                        }
                        val tmpUserPhoto: String?
                        if (cursor.isNull(cursorIndexOfUserPhoto)) {
                            tmpUserPhoto = null
                        } else {
                            tmpUserPhoto = cursor.getString(cursorIndexOfUserPhoto)
                        }
                        val tmpUniversity: String?
                        if (cursor.isNull(cursorIndexOfUniversity)) {
                            tmpUniversity = null
                        } else {
                            tmpUniversity = cursor.getString(cursorIndexOfUniversity)
                        }
                        val tmpDepartment: String?
                        if (cursor.isNull(cursorIndexOfDepartment)) {
                            tmpDepartment = null
                        } else {
                            tmpDepartment = cursor.getString(cursorIndexOfDepartment)
                        }
                        val tmpPosition: String?
                        if (cursor.isNull(cursorIndexOfPosition)) {
                            tmpPosition = null
                        } else {
                            tmpPosition = cursor.getString(cursorIndexOfPosition)
                        }
                        val tmpLocation: String?
                        if (cursor.isNull(cursorIndexOfLocation)) {
                            tmpLocation = null
                        } else {
                            tmpLocation = cursor.getString(cursorIndexOfLocation)
                        }
                        val _tmp_3: String?
                        if (cursor.isNull(cursorIndexOfRiSummary)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = cursor.getString(cursorIndexOfRiSummary)
                        }
                        // riSummary is stored as text. AppDataHelper.parseRiSummary turns it back
                        // into an object and receives null when the column is NULL.
                        val tmpRiSummary = AppDataHelper.parseRiSummary(_tmp_3)
                        val tmpViews: Int
                        tmpViews = cursor.getInt(cursorIndexOfViews)
                        val tmpFollowers: Int
                        tmpFollowers = cursor.getInt(cursorIndexOfFollowers)
                        val _tmp_4: String?
                        if (cursor.isNull(cursorIndexOfReaderEvents)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = cursor.getString(cursorIndexOfReaderEvents)
                        }
                        // readerEvents and readerActivities are text columns as well, and each is
                        // decoded by its own AppDataHelper parser.
                        val tmpReaderEvents = AppDataHelper.parseReaderEvents(_tmp_4)
                        val _tmp_5: String?
                        if (cursor.isNull(cursorIndexOfReaderActivities)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = cursor.getString(cursorIndexOfReaderActivities)
                        }
                        val tmpReaderActivities = AppDataHelper.parseReaderActivities(_tmp_5)
                        val _tmp_6: Long?
                        if (cursor.isNull(cursorIndexOfNextCursor)) {
                            _tmp_6 = null
                        } else {
                            // nextCursor is read as a Long only when it is present. The
                            // DateConverter held in the handler's dependencies field then turns it
                            // into the model's value.
                            _tmp_6 = cursor.getLong(cursorIndexOfNextCursor)
                        }
                        val tmpNextCursor = (readerDao.dependencies as DateConverter).fromTimestamp(_tmp_6)
                        // A NULL displayName becomes an empty string here, so every ReaderModel
                        // built by this loop has a non-null display name.
                        item = ReaderModel(tmpId, tmpUserId, tmpDisplayName ?: "", tmpIsEngaged, tmpIsInNetwork, tmpIsInField, tmpMapUrl, tmpUserPhoto, tmpUniversity, tmpDepartment, tmpPosition, tmpLocation, tmpRiSummary, tmpViews, tmpFollowers, tmpReaderEvents, tmpReaderActivities, tmpNextCursor)
                        result_1.add(item)
                    }
                    result_1
                } finally {
                    // The cursor is closed in finally, so a failing parser or a missing column
                    // still releases it.
                    cursor.close()
                }
                return readers
            }
            // Kind 6 inserts a single UserProfileModel through the components' cache adapter,
            // inside a transaction on the non-persistent database.
            6 -> {
                (target as AppComponents).also { components ->
                    val database = components.database as NonPersistentDB_Impl
                    database.beginTransaction()
                    try {
                        (components.cache as EntityInsertAdapter).insert(argument as UserProfileModel)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                return kotlin.Unit
            }
            else -> throw IllegalArgumentException("Unknown DAO task kind $kind")
        }
    }

    /**
     * finalize releases the RoomSQLiteQuery only for kind 5, because only that kind carries a
     * query as its argument. call itself does not release it.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (kind) {
            5 -> (this.argument as RoomSQLiteQuery).release()
            else -> null
        }
    }
}
