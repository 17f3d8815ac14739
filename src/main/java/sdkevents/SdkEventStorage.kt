package sdkevents

import sdkevents.cache.SdkEventsStore
import toolbar.MigrationStepV14

/** Where the kit keeps its SDK events: the store (the SDK events' role of MigrationStepV14) and its table. */
object SdkEventStorage {
    private val store = MigrationStepV14(20)

    @JvmStatic
    fun getStore(): MigrationStepV14 = store

    @JvmStatic
    fun getDatabase(): SdkEventsStore = SdkEventsStore.getInstance()
}
