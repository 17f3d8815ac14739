/*
 * Returns OfflineSessionSync as the SyncTask on every call.
 */
package app.executor2

object SessionStoreProvider2 : () -> SyncTask {
    override fun invoke(): SyncTask = OfflineSessionSync
}
