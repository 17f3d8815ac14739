/*
 * Clears the reader cache on the IO dispatcher by running the repository's shared SQL statement
 * inside a Room transaction, returning a Deferred the caller can await. The statement is acquired
 * before the transaction and released after it ends, whether or not the update throws.
 */
package com.selritec.dataSources

import androidx.room.SharedSQLiteStatement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class LaunchClearCache(private val repository: ReaderRepository) {

  fun launch(scope: CoroutineScope) =
      scope.async(Dispatchers.IO) {
        ClearDatabase(repository.database.storage as NonPersistentDB_Impl, repository.database.state as SharedSQLiteStatement).run()
      }

  // Runs the shared clear statement inside a transaction
  class ClearDatabase(private val database: NonPersistentDB_Impl, private val statement: SharedSQLiteStatement) {

    fun run() {
      // Fails fast when called inside a suspending Room transaction, where this blocking
      // transaction is not allowed.
      database.assertNotSuspendingTransaction()
      val stmt = statement.acquire()
      try {
        database.beginTransaction()
        try {
          stmt.executeUpdateDelete()
          // Without this mark, endTransaction rolls the delete back.
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      } finally {
        statement.release(stmt)
      }
    }
  }
}
