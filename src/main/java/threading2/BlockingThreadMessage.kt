/*
 * Builds the failure text for the blocking-thread check, naming the calling thread.
 */
package threading2

internal object BlockingThreadMessage : () -> String {
    override fun invoke(): String {
        val currentThread = Thread.currentThread()
        return "Must be called on a blocking thread, was called on " + currentThread.name + "."
    }
}
