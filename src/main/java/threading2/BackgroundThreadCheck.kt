/*
 * True only if the calling thread's name starts with the background-thread prefix.
 */
package threading2

internal class BackgroundThreadCheck(private val receiver: ThreadChecks) : () -> Boolean {
    override fun invoke(): Boolean {
        return Thread.currentThread().name.startsWith("Firebase Background Thread #")
    }
}
