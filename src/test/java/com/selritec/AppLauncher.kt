package com.selritec

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn test -Pstart`): launches the manifest's launcher activity under
 * Robolectric with the API and feedback server stand-ins running on this machine, follows the activities it
 * starts, then writes a screenshot of the last screen to target/screen.png and prints the texts
 * that it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {

    @Test
    fun start() {
        val api = apiserver.ApiServer().start()
        api.appSettings.forEach { (k, v) -> System.setProperty(k, v) }
        com.soldebex.pdf.controls.p2_2.a.scheme = "http"
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val feedback = feedback.server.FeedbackServer(context.getString(R.string.instabug_app_token)).start()
        System.setProperty("instabug.base_url", feedback.baseUrl)
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        var hops = 0
        // At most five activities are followed: hops is compared before it is increased, so the
        // loop runs for hops 0 through 4.
        while (intent != null && hops++ < 5) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("start: ${cls.name}")
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)) }
            // Intents without a component, such as implicit ones, end the chain.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
        val root = activity!!.window.decorView
        // Bitmap.createBitmap rejects zero sizes, so a window not yet laid out still gets a 1 by 1
        // bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screen.png system property, when set, replaces the output path.
        val out = File(System.getProperty("screen.png", "target/screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
        println("visible texts:")
        printTexts(root)
        api.stop()
        feedback.stop()
    }

    private fun printTexts(view: View) {
        // Hidden views are skipped with all their children, and blank texts are left out.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
