/*
 * Static helpers for API wrappers that check SDK state, send work to the executor named
 * "API-executor", write log lines, style views and work out cursor, line and paragraph positions
 * in an EditText. The two checks throw different exception types: a missing build is fatal and a
 * disabled SDK is recoverable, so callers can handle them differently. runApiForResult and runApi
 * both send work to the same named executor, but only runApiForResult warns when it is called from
 * the thread named "main". The short aliases at the end forward to the longer names unchanged.
 */
package app.sidesheet

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Selection
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import state.SdkState
import executors.NamedExecutors as ExecutorProvider
import app.tasks3.BackgroundTask
import theme.ThemeSettings
import threading.ActionRunnable
import threading.FatalStateException
import threading.RecoverableStateException
import threading.ResultTask
import threading.ThrowingRunnable
import java.io.Serializable
import java.util.HashMap

class SideSheetEdgeHelper(
) {

    companion object {
        @JvmStatic
        fun getActivityManager(context: Context): ActivityManager {
            // The string is the value of Context.ACTIVITY_SERVICE; the cast throws if the service
            // comes back null or as another type.
            val systemService = context.getSystemService("activity")
            return systemService as ActivityManager
        }

        @JvmStatic
        fun applyButtonTextColor(button: Button?) {
            if (button != null) {
                val textColor = ThemeSettings.getInstance().textColor
                // A theme color of -1 leaves the button's current color in place, and a null
                // button is ignored.
                if (textColor != -1) {
                    button.setTextColor(textColor)
                }
            }
        }

        @JvmStatic
        fun runApiForResult(apiName: String?, task: ResultTask?, argument: Serializable?): Any? {
            // The thread is recognised by its name only, and the warning does not stop the call:
            // the task is still submitted below.
            if (Thread.currentThread().name == "main") {
                com.bumptech.glide.d_2.q(
                    "IBG-Core",
                    "Threading violation: {" + apiName +
                        "} should only be called from a background thread, but was called from main thread."
                )
            }
            // Wraps the task, name and argument in a BackgroundTask and returns whatever the
            // executor's executeForResult hands back.
            return ExecutorProvider.getNamedExecutor("API-executor")
                .executeForResult(BackgroundTask(task, 7, apiName, argument))
        }

        @JvmStatic
        fun runApi(apiName: String?, runnable: ThrowingRunnable?) {
            // Submits the work with no result and without the main-thread check that
            // runApiForResult makes.
            ExecutorProvider.getNamedExecutor("API-executor").execute(ActionRunnable(runnable, apiName, 1))
        }

        @JvmStatic
        fun checkBuilt() {
            if (!SdkState.isBuilt()) {
                // A missing build is reported as fatal, unlike the disabled case in checkEnabled,
                // which throws the recoverable type.
                throw FatalStateException("Instabug API called before Instabug.Builder().build() was called")
            }
        }

        @JvmStatic
        fun checkEnabled() {
            if (!SdkState.isEnabled()) {
                throw RecoverableStateException("Instabug API called while Instabug SDK was disabled")
            }
        }

        @JvmStatic
        fun isAppInForeground(context: Context): Boolean {
            val runningAppProcesses = getActivityManager(context).runningAppProcesses
            // Finds this process by its pid; a null process list or no match gives false.
            val processInfo = runningAppProcesses?.firstOrNull { it.pid == android.os.Process.myPid() }
            // 100 is the foreground importance level
            return processInfo != null && processInfo.importance == 100
        }

        @JvmStatic
        fun getCurrentCursorLine(editText: EditText): Int {
            val selectionStart = Selection.getSelectionStart(editText.text)
            // Before layout the EditText has no Layout, so -1 is returned; -1 also stands for text
            // with no selection.
            val layout = editText.layout ?: return -1
            if (selectionStart != -1) {
                return layout.getLineForOffset(selectionStart)
            }
            return -1
        }

        @JvmStatic
        fun getLineEnd(editText: EditText, line: Int): Int {
            val layout = editText.layout
            // A line of -1, as returned by getCurrentCursorLine when no line is known, is passed
            // through unchanged rather than used as a line index.
            if (-1 != line) {
                return layout.getLineEnd(line)
            }
            return -1
        }

        @JvmStatic
        fun getParagraphStart(editText: EditText, line: Int): Int {
            var currentLine = line
            val layout = editText.layout
            var lineStart: Int
            if (currentLine > 0) {
                lineStart = layout.getLineStart(currentLine)
                if (lineStart > 0) {
                    val text = editText.text.toString()
                    // The character just before the line's start shows whether the line began
                    // after a newline or only after a wrap.
                    var charAt = text[lineStart - 1]
                    // Walk back over wrapped lines until a line break is found
                    while (charAt != '\n') {
                        if (currentLine > 0) {
                            currentLine--
                            lineStart = layout.getLineStart(currentLine)
                            // When a line start drops to 0 or 1, the walk stops and returns that
                            // start without reading further back.
                            if (lineStart > 1) {
                                charAt = text[lineStart - 1]
                                continue
                            }
                            return lineStart
                        }
                    }
                    return lineStart
                }
            } else {
                lineStart = 0
            }
            return lineStart
        }

        @JvmStatic
        fun logCake(message: String?) {
            // A null message throws NullPointerException here instead of being logged.
            Log.d("CAKE", message!!)
        }

        @JvmStatic
        fun logApiFailure(apiName: String?, e: Exception?) {
            // Builds the message prefix with the API name in braces and passes it, together with
            // e, under the tag "IBG-Core".
            androidx.privacysandbox.ads.adservices.java.internal.a.A(
                e,
                StringBuilder().append("Instabug failed to execute {" + apiName + "}").append(" due to"),
                "IBG-Core"
            )
        }

        @JvmStatic
        fun logCalledBeforeBuilt(apiName: String?) {
            // Only logs and throws nothing, unlike checkBuilt, which throws for the same state.
            com.bumptech.glide.d_2.g(
                "IBG-Core",
                "Instabug API {" + apiName +
                    "} was called before the SDK is built. To build it, please call Instabug.Builder().build()."
            )
        }

        @JvmStatic
        fun logCalledWhileDisabled(apiName: String?) {
            com.bumptech.glide.d_2.g(
                "IBG-Core",
                "Instabug API {" + apiName +
                    "} was called while the SDK is disabled. To enable it, please call Instabug.enable()."
            )
        }

        @JvmStatic
        fun setBackgroundIfPresent(view: View?, drawable: Drawable?) {
            // A null view is skipped, but a null drawable is assigned and so clears the
            // background.
            if (view != null) {
                view.background = drawable
            }
        }

        /** The names the kit's API wrappers call these helpers by. */
        @JvmStatic
        fun checkSdkBuilt() = checkBuilt()

        @JvmStatic
        fun checkSdkEnabled() = checkEnabled()

        @JvmStatic
        fun logNotBuiltWarning(apiName: String?) = logCalledBeforeBuilt(apiName)

        @JvmStatic
        fun logDisabledWarning(apiName: String?) = logCalledWhileDisabled(apiName)

        @JvmStatic
        fun logExecutionFailure(apiName: String?, e: Exception?) = logApiFailure(apiName, e)

        @JvmStatic
        fun postApiTask(apiName: String?, runnable: ThrowingRunnable?) = runApi(apiName, runnable)

        /**
         * Returns the same value as runApiForResult, so the main-thread warning applies here too.
         */
        @JvmStatic
        fun runApiTask(apiName: String?, task: ResultTask?, argument: Serializable?): Any? = runApiForResult(apiName, task, argument)

        @JvmStatic
        fun styleButton(button: Button?) = applyButtonTextColor(button)
    }
}
