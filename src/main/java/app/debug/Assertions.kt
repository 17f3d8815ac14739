package app.debug

import android.os.Looper
import android.util.Log
import com.soldebex.pdf.controls.t2_2

/**
 * Assertion and thread checks whose failures are reported through [t2_2].
 */
object Assertions {
  /**
   * Kind 1 passes main-thread checks on to AssertHandler.mainThread.
   */
  @JvmField
  val assertHandler: AssertHandler = AssertHandler(1)

  /**
   * Verifies a condition, reporting [message] when it does not hold.
   */
  fun assertCondition(condition: Boolean, message: String? = null) {
    assertHandler.check(condition, message, null)
  }

  /** The message-first form the callers use; [level] is the log priority of the report. */
  fun assertCondition(message: String, level: Int, condition: Boolean) {
    if (!condition) t2_2.o(level, "assert failed: $message", null)
  }

  fun assertCondition(message: String, condition: Boolean) = assertCondition(condition, message)

  /**
   * Verifies a condition; the message is only built when the condition does not hold.
   */
  fun assertLazy(condition: Boolean, message: () -> String) {
    // The message lambda runs only on failure, so costly messages are not built when the check
    // passes.
    if (!condition) {
      val m = message()
      val exception = IllegalStateException(m)
      val stackTrace = exception.stackTrace
      // The frames for this helper are cut the same way as in AssertHandler.check before
      // reporting.
      exception.stackTrace = stackTrace.sliceArray(3 until exception.stackTrace.size)
      t2_2.f("assert failed: $m", exception)
    }
  }

  /**
   * Checks if the code is being executed on the main thread.
   */
  fun checkMainThread() {
    assertHandler.requireMainThread(null)
  }

  /**
   * Checks if the code is being executed on a thread that is not the main thread.
   */
  fun checkNotMainThread() {
    // The handler is used here only to format the caller frames for the log line.
    val handler = AssertHandler.mainThread
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
      t2_2.o(Log.ERROR, "Should NOT be called in main thread! [${handler.callerTrace()}]null", null)
    }
  }

  fun trimStackTrace(message: String) {
    val exception = IllegalStateException(message)
    val trace = exception.stackTrace
    // drop the three innermost frames
    exception.stackTrace = trace.sliceArray(3 until exception.stackTrace.size)
  }
}
