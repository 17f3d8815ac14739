/*
 * Builds the failure text for the not-main-thread check, naming the calling thread.
 */
package threading2

internal object NotMainThreadMessage : () -> String {
    override fun invoke(): String {
        val currentThread = Thread.currentThread()
        return "Must not be called on a main thread, " + "was called on " + currentThread.name + "."
    }
}
