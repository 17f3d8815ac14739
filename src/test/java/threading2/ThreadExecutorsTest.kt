/*
 * Runs BackgroundThreadCheck on a thread named like a background pool thread, where it must pass,
 * and on the test thread, where it must fail.
 */
package threading2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadExecutorsTest {

    @Test
    fun backgroundCheckPassesOnlyOnTheBackgroundPoolsThreads() {
        val check = BackgroundThreadCheck(ThreadExecutors.threadChecks)
        var onPoolThread = false
        val thread = Thread({ onPoolThread = check() }, "Firebase Background Thread #0")
        thread.start()
        thread.join()
        assertTrue(onPoolThread)
        assertFalse(check())
    }
}
