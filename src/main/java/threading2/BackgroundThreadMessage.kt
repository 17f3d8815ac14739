/*
 * Builds the failure text for the background-thread check, naming the calling thread.
 */
package threading2

internal object BackgroundThreadMessage : () -> String {
    override fun invoke(): String {
        val currentThread = Thread.currentThread()
        return "Must be called on a background thread, " + "was called on " + currentThread.name + "."
    }
}
