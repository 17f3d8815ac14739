/*
 * Starts a local feedback server and points the Instabug SDK at it through the instabug.base_url
 * system property. It then taps the drawer's send-feedback button, follows the SDK's prompt and
 * form activities, and types and submits a message. The single bug report that reaches the server
 * must carry the message, the screen name, a session id and a screenshot attachment.
 */
package com.selritec.ui.activities

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.Instabug
import com.selritec.ApiServerRule
import com.selritec.R
import feedback.server.FeedbackServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityClickListenerTest {
    @get:Rule val api = ApiServerRule()
    /**
     * The field is initialised for each test instance, before the rule's activity starts, so the
     * SDK picks up the base URL from its first use.
     */
    private val feedback = FeedbackServer(ApplicationProvider.getApplicationContext<Context>().getString(R.string.instabug_app_token)).start().also { System.setProperty("instabug.base_url", it.baseUrl) }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps a later test from reaching a server
        // that is no longer running.
        feedback.stop()
        System.clearProperty("instabug.base_url")
    }

    @Test
    fun theDrawersSendFeedbackButtonSendsABugReportOfTheMainScreenToTheKitsServer() {
        val main = api.startMain()

        main.findViewById<android.view.View>(R.id.action_send_feedback)!!.performClick()
        // Runs a no-op on the named executor and blocks until it returns, giving the work that the
        // click queued there a chance to run before the looper is idled.
        executors.NamedExecutors.get("API-executor").executeAndGet(java.util.concurrent.Callable { null })
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = shadowOf(main).nextStartedActivity
        assertEquals(InstabugDialogActivity::class.java.name, prompt.component!!.className)
        val dialog = Robolectric.buildActivity(InstabugDialogActivity::class.java, prompt).setup().get()
        ((dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(1) as Button).performClick()
        val form = Robolectric.buildActivity(ReportingContainerActivity::class.java, shadowOf(dialog).nextStartedActivity).setup().get()
        // In the form, the field's second child is the message input and its last child is the
        // send button.
        val fields = (form.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
        (fields.getChildAt(1) as EditText).setText("The feed does not load")
        (fields.getChildAt(fields.childCount - 1) as Button).performClick()
        // Waiting on an empty task on the SDK's executor lets the report's upload, queued before
        // it, proceed before the bugs are read.
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one report arrived.
        val bug = feedback.bugs.single()
        assertEquals("The feed does not load", bug.getString("message"))
        assertEquals("MainActivity", bug.getString("screen"))
        assertTrue(bug.has("session_id"))
        assertTrue(bug.getJSONArray("attachments").getJSONObject(0).getString("name").startsWith("screenshot-"))
    }
}
