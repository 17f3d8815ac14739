package com.instabug.survey.ui

import android.os.Bundle
import android.widget.LinearLayout
import app.core2.AbstractAnnotationLoader
import app.survey.SurveyPresenter
import app.survey.SurveyView
import app.survey.ui.SurveyQuestionFragment
import app.survey2.SurveyAlertFragment
import app.survey3.SurveyFragment as RatingStepFragment
import com.instabug.library.Instabug
import com.instabug.survey.R
import app.ui.BaseViewActivity
import models.Question
import models.Survey
import org.json.JSONObject

/**
 * Shows one survey from the server: its questions in turn, each with the offered answers or a text
 * answer; a store-rating survey (type 2) and a rated question ("question_type": "rating") are asked
 * in their own steps. The kit's survey presenter ([c]) saves the answered survey, sent back once, and
 * closes the screen.
 */
class SurveyActivity : BaseViewActivity(), SurveyView {
    /** The kit's survey presenter. */
    @JvmField
    var c: AbstractAnnotationLoader? = null

    /** The survey sheet, sized by the presenter. */
    @JvmField
    var container: LinearLayout? = null

    private var surveyId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c = SurveyPresenter(this)
        val json = JSONObject(intent.getStringExtra("item") ?: "{}")
        // A survey of several questions lists them; otherwise the item itself is its one question.
        val items = json.optJSONArray("questions")
        val questions = if (items == null) arrayListOf(readQuestion(json)) else (0 until items.length()).mapTo(ArrayList()) { readQuestion(items.getJSONObject(it)) }
        val survey = Survey(json.optLong("id"), json.optInt("type"), questions)
        surveyId = survey.id
        json.optJSONObject("secondary_negative_question")?.let { survey.secondaryNegativeQuestion = readQuestion(it) }
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; id = R.id.instabug_fragment_container }
        // A store-rating survey asks in dialogs, a rated question in its star step and any other
        // survey its first question (which hands on to the next), each a step of this screen.
        val step = when {
            survey.type == Survey.TYPE_STORE_RATING -> SurveyAlertFragment()
            json.optString("question_type") == "rating" -> RatingStepFragment()
            else -> SurveyQuestionFragment()
        }
        container = layout
        setContentView(layout)
        if (savedInstanceState == null) {
            step.arguments = Bundle().apply { putSerializable("survey", survey); putSerializable("question", questions[0]); putInt("questionIndex", 0) }
            supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, step).commit()
        }
    }

    private fun readQuestion(json: JSONObject): Question {
        val choices = json.optJSONArray("options")
        val options = ArrayList<String>()
        for (i in 0 until (choices?.length() ?: 0)) options.add(choices!!.getString(i))
        return Question(json.optString("title"), json.optString("question"), options)
    }

    /** A rated step asks for the survey sheet: the first question's part of the screen. */
    fun O(animate: Boolean) = (c as SurveyPresenter).adjustHeight(g_2.PRIMARY, animate)

    /** Closes the survey screen of an answered survey: the kit shows that survey no more. */
    fun dismiss(animate: Boolean) {
        Instabug.answeredSurveys.add(surveyId)
        finish()
    }
}
