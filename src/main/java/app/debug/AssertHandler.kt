/*
 * Reports failed assertions and wrong-thread calls through t2_2 without throwing. Handlers whose
 * kind is not 0 pass main-thread checks to the shared kind-0 instance, and callerTrace adds a
 * short stack excerpt to those reports.
 */
package app.debug

import android.os.Looper
import android.util.Log
import com.soldebex.pdf.controls.t2_2

class AssertHandler(val kind: Int) {

  fun check(condition: Boolean, message: String?, cause: Throwable?) {
    if (!condition) {
      var throwable = cause
      // A cause that is passed in is reported as it is; only a missing cause gets a new exception.
      if (throwable == null) {
        throwable = IllegalStateException(message)
        val stackTrace = throwable.stackTrace
        // Keeps frames from index 3 onward, which drops the three innermost frames.
        throwable.stackTrace = stackTrace.sliceArray(3 until throwable.stackTrace.size)
      }
      t2_2.f("assert failed: $message", throwable)
    }
  }

  /**
   * Verifies whether it is on the correct (main) thread; other kinds defer to [mainThread].
   */
  fun requireMainThread(message: String?) {
    when (kind) {
      0 -> if (Thread.currentThread() != Looper.getMainLooper().thread) {
        t2_2.o(Log.ERROR, "Should be called in main thread! [${callerTrace()}]$message", null)
      }
      else -> mainThread.requireMainThread(message)
    }
  }

  fun callerTrace(): String {
    val stackTrace = Thread.currentThread().stackTrace
    // Skips seven frames and keeps the next four, so a trace of 12 frames gives frames 7 to 10.
    return stackTrace.drop(7).take(4).joinToString(" - ") { element: StackTraceElement -> element.toString() }
  }

  companion object {
    @JvmField
    val mainThread: AssertHandler = AssertHandler(0)
  }
}
