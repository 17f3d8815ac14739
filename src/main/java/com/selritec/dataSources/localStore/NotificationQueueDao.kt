/*
 * Declares access to a queue of notification entries: peek at one entry, as LiveData or once, plus
 * insert, delete and clear.
 */
package com.selritec.dataSources.localStore

import androidx.lifecycle.LiveData

interface NotificationQueueDao {
    fun getFirst(): LiveData<NotificationsQueue?>

    suspend fun getFirstSuspend(): NotificationsQueue?

    suspend fun insert(notificationsQueue: NotificationsQueue)

    suspend fun delete(notificationsQueue: NotificationsQueue)

    suspend fun clear()
}
