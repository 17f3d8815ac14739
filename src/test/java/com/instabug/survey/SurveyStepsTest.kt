/*
 * Answers surveys end to end in the kit's survey screen against KitServerRule's server. open posts
 * a survey there, reads it back as offered to the current user and starts SurveyActivity with it.
 * tap or press answers one step and idles the main looper, and assertAnswered checks the outcome.
 * Submitting an empty task to an executor and waiting for it is the barrier used for work queued
 * there before.
 */
package com.instabug.survey

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.executor.ThreadExecutor
import com.instabug.library.Instabug
import com.instabug.library.KitServerRule
import com.instabug.survey.ui.SurveyActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        // A type 2 survey is answered through two alert dialogs, so press is used here instead of
        // tap.
        val screen = open(JSONObject().put("type", 2).put("questions", JSONArray()
            .put(question("Enjoying the reader?", "Yes", "No")).put(question("Rate it in the store?", "Rate", "Later"))))
        press(DialogInterface.BUTTON_POSITIVE)
        press(DialogInterface.BUTTON_POSITIVE)
        // nextStartedActivity takes this store intent off the queue, so assertAnswered's later
        // null check sees only activities started after it.
        assertEquals("market://details?id=" + kit.app.packageName, shadowOf(screen).nextStartedActivity.dataString)
        assertAnswered(screen)
    }

    @Test
    fun surveyOfSeveralQuestionsAsksEachInTurnAndSendsEveryAnswer() {
        val screen = open(JSONObject().put("questions", JSONArray()
            .put(question("Do you like the reader?", "Yes", "No")).put(question("What do you read most?", "Papers", "Books"))))
        tap(screen, "Yes")
        // The first answer only moves on to the next question.
        assertFalse(screen.isFinishing)
        tap(screen, "Books")
        assertAnswered(screen)
        val answers = Instabug.network!!.getArray("/surveys?user=bob").getJSONObject(0).getJSONArray("answers")
        // Both choices land in one answer array, in question order.
        assertEquals("[\"Yes\",\"Books\"]", answers.getJSONObject(0).getJSONArray("answer").toString())
    }

    @Test
    fun ratedQuestionIsAnsweredWithTheStarsPicked() {
        val screen = open(question("How do you rate the reader?").put("question_type", "rating"))
        val stars = screen.findViewById<RatingBar>(R.id.survey_rating_bar)!!
        // One right key press raises the rating bar by a step, which the screen takes as the
        // answer.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertAnswered(screen)
    }

    @Test
    fun answersTheServerDidNotTakeAreSentAtTheNextSurveyCheck() {
        val screen = open(question("Do you like the reader?", "Yes", "No"))
        // the server can't be reached as the answer goes out, nor at the check after it
        System.setProperty("instabug.base_url", "http://127.0.0.1:1/api")
        tap(screen, "Yes")
        // These waits pass while the base URL still points at a closed port, so the answer can't
        // reach the server before the URL is restored.
        ThreadExecutor.getExecutor("surveys-db-executor").submit {}.get()
        Instabug.executor.submit {}.get()
        System.setProperty("instabug.base_url", kit.server.baseUrl)
        Instabug.checkForSurveys()
        Instabug.executor.submit {}.get()
        // The survey is no longer offered once the check after restoring the URL has run.
        assertEquals(0, Instabug.network!!.getArray("/surveys?user=" + Instabug.userKey()).length())
        val answers = Instabug.network!!.getArray("/surveys?user=bob").getJSONObject(0).getJSONArray("answers")
        assertEquals("[\"Yes\"]", answers.getJSONObject(0).getJSONArray("answer").toString())
    }

    private fun question(title: String, vararg options: String) =
        JSONObject().put("title", title).put("options", JSONArray(options.toList()))

    /** The survey as the server hands it to this user, opened in the kit's survey screen. */
    private fun open(survey: JSONObject): SurveyActivity {
        kit.startKit()
        Instabug.network!!.doRequest("POST", "/surveys", survey)
        val item = Instabug.network!!.getArray("/surveys?user=" + Instabug.userKey()).getJSONObject(0)
        val intent = Intent(kit.app, SurveyActivity::class.java).putExtra("item", item.toString())
        // the kit's own check, as the screen starts the session, has found the survey too
        return Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get().also { Instabug.executor.submit {}.get() }
    }

    private fun tap(screen: SurveyActivity, text: String) {
        // Only direct children of the step's view are searched, and first throws if no button
        // there has exactly this text.
        val step = screen.findViewById<ViewGroup>(R.id.instabug_fragment_container)!!.getChildAt(0) as ViewGroup
        (0 until step.childCount).map { step.getChildAt(it) }.first { it is Button && it.text == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The latest dialog must be an AppCompat AlertDialog, or the cast fails.
     */
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answered once: the server no longer offers it to the user, and no check shows it again. */
    private fun assertAnswered(screen: SurveyActivity) {
        assertTrue(screen.isFinishing)
        // The answer must be stored before the server's list is read.
        ThreadExecutor.getExecutor("surveys-db-executor").submit {}.get()
        assertEquals(0, Instabug.network!!.getArray("/surveys?user=" + Instabug.userKey()).length())
        Instabug.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing was started after the answer, so neither the finish nor the kit's check reopened
        // the survey.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
