/*
 * A notification queue entry for one work; the default id of 0 is inserted as NULL.
 */
package com.selritec.dataSources.localStore

class NotificationsQueue(
    val workId: Long,
    val id: Int = 0,
) {
    companion object {
        const val TABLE_NAME = "notifications_queue"
    }
}
