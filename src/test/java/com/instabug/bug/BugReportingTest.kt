/*
 * Drives bug reporting against a local feedback server under Robolectric. A shake opens the
 * prompt, one option opens the form, the form is filled and a file is attached, and the test then
 * checks the single bug the server received. The second test attaches two files with the same name
 * and checks that both contents arrive. Both tests wait for the kit's executor and then idle the
 * main looper before reading the server.
 */
package com.instabug.bug

import com.instabug.library.KitServerRule
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.net.Uri
import android.content.Intent
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.Instabug
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class BugReportingTest {
    /**
     * The rule holds the application, the app token and a started server, and stops the server
     * after each test.
     */
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val server = kit.server

    @Test
    fun shakeOpensThePromptAndTheReportReachesTheServerWithItsScreenshotAndAttachment() {
        // The kit reads its server address from this property, so it is set before the kit is
        // built.
        System.setProperty("instabug.base_url", server.baseUrl)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // An accelerometer is added to the shadow SensorManager before the kit is built, so the
        // event below has a sensor to come from.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        Instabug.Builder(app, app.getString(R.string.instabug_app_token)).build()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The reading is 30 m/s² on x with 9.8 on z, so its size is about 31.6 m/s², more than
        // three times gravity alone.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 0f, 9.8f)).setTimestamp(1).build()
        )
        val prompt = shadowOf(screen).nextStartedActivity
        assertEquals(InstabugDialogActivity::class.java.name, prompt.component!!.className)

        // The prompt's own intent starts the dialog activity, so it gets whatever extras the kit
        // put in it.
        val dialog = Robolectric.buildActivity(InstabugDialogActivity::class.java, prompt).setup().get()
        // The options are taken by position, and the second child is the one that leads to the
        // report form.
        val options = dialog.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (options.getChildAt(1) as Button).performClick()
        val formIntent = shadowOf(dialog).nextStartedActivity
        val form = Robolectric.buildActivity(ReportingContainerActivity::class.java, formIntent).setup().get()
        // The form is a ScrollView holding a LinearLayout: its first two children are the e-mail
        // and message fields, and its last two are the attach and send buttons.
        val fields = (form.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        (fields.getChildAt(0) as EditText).setText("ada@example.org")
        (fields.getChildAt(1) as EditText).setText("The library list is empty")
        // A file in the cache folder serves as the attachment the picker hands back.
        val log = java.io.File(app.cacheDir, "reader.log").apply { writeText("opened") }
        (fields.getChildAt(fields.childCount - 2) as Button).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        // The file picker's answer is delivered as if the user had chosen this file, with the
        // request code the form used.
        shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(log)))
        // Idling the main looper runs anything the form posted while taking in the attachment.
        shadowOf(Looper.getMainLooper()).idle()
        val send = fields.getChildAt(fields.childCount - 1) as Button
        val at = IntArray(2).also { send.getLocationInWindow(it) }
        // The send button's bottom edge, in window coordinates, must not lie past the height of
        // the window's decor view.
        assertTrue("Send lies below the screen", at[1] + send.height <= form.window.decorView.height)
        send.performClick()
        // Waiting on an empty task blocks until the executor reaches it, so work queued ahead of
        // it on an in-order executor has run.
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, server.bugs.size)
        val bug = server.bugs[0]
        assertEquals("The library list is empty", bug.getString("message"))
        assertEquals("ada@example.org", bug.getString("reporter_email"))
        val files = bug.getJSONArray("attachments")
        // Attachments arrive in order: first a screenshot named with the "screenshot-" prefix,
        // then the picked file under its own name.
        assertTrue(files.getJSONObject(0).getString("name").startsWith("screenshot-"))
        assertEquals("reader.log", files.getJSONObject(1).getString("name"))
        assertTrue(form.isFinishing)
    }

    @Test
    fun twoAttachedFilesOfTheSameNameBothReachTheServer() {
        // Here the form is opened directly, without the shake and the prompt.
        kit.startKit()
        val form = Robolectric.buildActivity(ReportingContainerActivity::class.java).setup().get()
        val fields = (form.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        (fields.getChildAt(1) as EditText).setText("The reader crashes")
        // Both files are named reader.log but lie in different folders and hold different text.
        for ((dir, text) in listOf("first" to "opened", "second" to "closed")) {
            val log = java.io.File(java.io.File(app.cacheDir, dir).apply { mkdirs() }, "reader.log").apply { writeText(text) }
            (fields.getChildAt(fields.childCount - 2) as Button).performClick()
            val pick = shadowOf(form).nextStartedActivityForResult
            shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(log)))
        }
        (fields.getChildAt(fields.childCount - 1) as Button).performClick()
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        val files = server.bugs.single().getJSONArray("attachments")
        // Each attachment's data is Base64; decoding both gives back the two texts in the order
        // they were attached, so neither replaced the other.
        assertEquals(listOf("opened", "closed"), (0 until files.length()).map { String(java.util.Base64.getDecoder().decode(files.getJSONObject(it).getString("data"))) })
    }
}
