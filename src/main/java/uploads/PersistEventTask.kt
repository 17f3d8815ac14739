package uploads

import events.EventRecord
import java.util.concurrent.Callable
import transport.UploadCoordinator

/** Adds [record] to [store]; returns how many events now wait there. */
class PersistEventTask(
    @JvmField val store: UploadCoordinator.EventStore,
    @JvmField val record: EventRecord,
    @JvmField val kind: Int,
) : Callable<Int> {
    override fun call(): Int = synchronized(store.records) {
        store.records.add(record)
        store.records.size
    }
}
