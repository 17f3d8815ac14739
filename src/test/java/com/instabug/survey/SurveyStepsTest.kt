package com.instabug.survey

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.executor.ThreadExecutor
import com.instabug.library.Instabug
import com.instabug.library.KitServerRule
import com.instabug.survey.ui.SurveyActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SurveyStepsTest {
    @get:Rule val kit = KitServerRule()

    @Test
    fun storeRatingSurveyAsksInDialogsThenOpensTheStoreAndSendsTheAnswer() {
        val screen = open(JSONObject().put("type", 2).put("questions", JSONArray()
            .put(question("Enjoying the reader?", "Yes", "No")).put(question("Rate it in the store?", "Rate", "Later"))))
        press(DialogInterface.BUTTON_POSITIVE)
        press(DialogInterface.BUTTON_POSITIVE)
        // the kit's own survey check may have started the survey screen again before the store page
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(started.toString(), "market://details?id=" + kit.app.packageName in started)
        assertAnswered(screen)
    }

    @Test
    fun ratedQuestionIsAnsweredWithTheStarsPicked() {
        val screen = open(question("How do you rate the reader?").put("question_type", "rating"))
        val stars = screen.findViewById<RatingBar>(R.id.survey_rating_bar)!!
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertAnswered(screen)
    }

    private fun question(title: String, vararg options: String) =
        JSONObject().put("title", title).put("options", JSONArray(options.toList()))

    /** The survey as the server hands it to this user, opened in the kit's survey screen. */
    private fun open(survey: JSONObject): SurveyActivity {
        kit.startKit()
        Instabug.network!!.doRequest("POST", "/surveys", survey)
        val item = Instabug.network!!.getArray("/surveys?user=" + Instabug.userKey()).getJSONObject(0)
        val intent = Intent(kit.app, SurveyActivity::class.java).putExtra("item", item.toString())
        return Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()
    }

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertAnswered(screen: SurveyActivity) {
        assertTrue(screen.isFinishing)
        ThreadExecutor.getExecutor("surveys-db-executor").submit {}.get()
        assertEquals(0, Instabug.network!!.getArray("/surveys?user=" + Instabug.userKey()).length())
    }
}
