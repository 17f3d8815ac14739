package com.instabug.survey

import com.instabug.library.KitServerRule
import android.app.Activity
import android.content.Intent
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    fun surveyShownAtSignInStaysInFrontOfTheMainScreenOpensOnceAndItsAnswerIsSentOnce() {
        post("/surveys", JSONObject().put("title", "Quick question").put("question", "Do you like the reader?")
            .put("options", JSONArray().put("Yes").put("No")))
        kit.startKit()
        val splash = Robolectric.buildActivity(Activity::class.java).setup()
        settle()
        val shown = shadowOf(splash.get()).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, shown.component!!.className)
        // the sign-in's own check finds the same survey on its way to the screen
        Instabug.identifyUser("Ada", "ada@example.org")
        settle()
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, shown).setup()

        // the splash opens the main screen over the survey and closes: the survey comes back in front
        splash.get().finish()
        val main = Robolectric.buildActivity(Activity::class.java).setup()
        val front = shadowOf(main.get()).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, front.component!!.className)
        assertTrue(front.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)

        // leaving the app and coming back while the survey is open starts no second copy
        listOf(main, splash, survey).forEach { it.pause().stop() }
        survey.start().resume()
        settle()
        assertNull(shadowOf(main.get()).nextStartedActivity)

        val views = survey.get().findViewById<LinearLayout>(R.id.instabug_fragment_container)!!.getChildAt(0) as LinearLayout
        (views.getChildAt(2) as Button).performClick()
        ThreadExecutor.getExecutor("surveys-db-executor").submit {}.get()
        settle()

        assertTrue(survey.get().isFinishing)
        assertNull(shadowOf(main.get()).nextStartedActivity)
        assertEquals(0, Instabug.network!!.getArray("/surveys?user=ada%40example.org").length())
        // as another user is offered it, the survey carries Ada's one answer
        val answers = Instabug.network!!.getArray("/surveys?user=bob").getJSONObject(0).getJSONArray("answers")
        assertEquals(1, answers.length())
    }

    /** The kit's server calls are answered and what they show is on screen. */
    private fun settle() {
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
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
