package com.instabug.survey

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.executor.ThreadExecutor
import com.instabug.library.Instabug
import com.instabug.survey.ui.SurveyActivity
import com.selritec.R
import feedback.server.FeedbackServer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val token = app.getString(R.string.instabug_app_token)
    private val server = FeedbackServer(token).start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("instabug.base_url")
    }

    @Test
    fun surveyForTheUserIsShownAtSessionStartAndItsAnswerIsSentOnce() {
        System.setProperty("instabug.base_url", server.baseUrl)
        post("/surveys", JSONObject().put("title", "Quick question").put("question", "Do you like the reader?")
            .put("options", JSONArray().put("Yes").put("No")).put("target_user", "ada@example.org"))
        Instabug.Builder(app, token).build()
        Instabug.identifyUser("Ada", "ada@example.org")
        Instabug.executor.submit {}.get()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, shown.component!!.className)
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, shown).setup().get()
        val views = survey.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (views.getChildAt(2) as Button).performClick()
        ThreadExecutor.getExecutor("surveys-db-executor").submit {}.get()
        Instabug.executor.submit {}.get()

        assertEquals(0, Instabug.network!!.getArray("/surveys?user=ada%40example.org").length())
    }

    private fun post(path: String, body: JSONObject) {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("IBG-APP-TOKEN", token)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        assertEquals(201, connection.responseCode)
    }
}
