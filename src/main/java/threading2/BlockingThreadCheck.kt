/*
 * True only if the calling thread's name starts with the blocking-thread prefix.
 */
package threading2

internal class BlockingThreadCheck(private val receiver: ThreadChecks) : () -> Boolean {
    override fun invoke(): Boolean {
        return Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
    }
}
