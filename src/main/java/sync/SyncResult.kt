package sync

/** The outcome of one session sync: the ids the server took, or the error it failed with. */
class SyncResult(@JvmField val syncedIds: List<String>, @JvmField val error: Throwable?) {
    val isSuccess: Boolean get() = error == null
}
