package app.lifecycle

/** The one session store of the process (DefaultRepositoryProvider hands it out). */
class DefaultStore private constructor() : Store {
    companion object {
        @JvmField
        val instance = DefaultStore()
    }
}
