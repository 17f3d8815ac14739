package runnables

/** Runs work of kind [kind] for [owner]; an owner that is itself a Runnable is run. */
class IndexedRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (owner as? Runnable)?.run()
    }
}
