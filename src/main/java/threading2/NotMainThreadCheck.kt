/*
 * True when called on any thread other than the main Looper's thread.
 */
package threading2

import android.os.Looper

internal class NotMainThreadCheck(private val receiver: ThreadChecks) : () -> Boolean {
    override fun invoke(): Boolean {
        return Looper.getMainLooper().isCurrentThread.not()
    }
}
