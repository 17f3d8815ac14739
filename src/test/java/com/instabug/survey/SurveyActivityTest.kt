package com.instabug.survey

import com.instabug.library.KitServerRule
import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import app.executor.ThreadExecutor
import com.instabug.library.Instabug
import com.instabug.survey.ui.SurveyActivity
import com.selritec.R
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    @get:Rule val kit = KitServerRule()
    private val app = kit.app
    private val token = kit.token
    private val server = kit.server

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
        val views = survey.findViewById<LinearLayout>(R.id.instabug_fragment_container)!!.getChildAt(0) as LinearLayout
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
