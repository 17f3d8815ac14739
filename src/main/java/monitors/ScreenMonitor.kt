package monitors

/** Guards the changes of the tracked screens: readers wait on [getLock] until a change is done. */
object ScreenMonitor {
    private val lock = Any()

    @JvmStatic
    fun getLock(): Any = lock
}
