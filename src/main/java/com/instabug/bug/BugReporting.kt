package com.instabug.bug

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.Instabug
import com.instabug.library.InstabugState
import com.instabug.library.logging.InstabugLog
import com.instabug.library.networkv2.RequestResponse
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** Bug reports: a screenshot of the screen in front, the report form, and the report sent to the server. */
object BugReporting {

    /** Takes a screenshot of the screen in front and opens the report form with it. */
    @JvmStatic
    fun show() {
        if (Instabug.getState() != InstabugState.ENABLED) return
        val activity = Instabug.currentActivity() ?: return
        val screenshot = runCatching { screenshot(activity) }.getOrNull()
        activity.startActivity(Intent(activity, ReportingContainerActivity::class.java).putExtra("screenshot", screenshot?.path))
    }

    @JvmStatic
    fun screenshot(activity: Activity): File {
        Instabug.reportedScreen = activity.javaClass.simpleName
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(File(activity.cacheDir, "instabug").apply { mkdirs() }, "screenshot-" + System.currentTimeMillis() + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Sends one report with its screenshot and attachments, the user, the logs and the session it came from. */
    @JvmStatic
    fun send(email: String?, message: String, screenshot: File?, attachments: List<File>): RequestResponse {
        val files = JSONArray()
        (listOfNotNull(screenshot) + attachments).forEach { file ->
            files.put(JSONObject().put("name", file.name).put("data", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
        }
        val screen = Instabug.reportedScreen ?: Instabug.currentActivity()?.javaClass?.simpleName
        Instabug.reportedScreen = null
        val report = Instabug.userJson()
            .put("reporter_email", email)
            .put("message", message)
            .put("attachments", files)
            .put("logs", JSONArray(InstabugLog.getLogs()))
            .put("session_id", Instabug.sessions?.currentId())
            .put("screen", screen)
        val client = Instabug.network ?: throw IllegalStateException("Instabug is not built")
        return client.doRequest("POST", "/bugs", report)
    }
}
