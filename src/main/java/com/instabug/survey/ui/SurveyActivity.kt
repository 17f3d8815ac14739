package com.instabug.survey.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.AbstractAnnotationLoader
import app.survey.SurveyPresenter
import app.survey.SurveyView
import app.ui.BaseViewActivity
import models.Question
import models.Survey
import org.json.JSONObject

/**
 * Shows one survey from the server: its question with the offered answers, or a text answer. The
 * kit's survey presenter ([c]) saves the answered survey, sent back once, and closes the screen.
 */
class SurveyActivity : BaseViewActivity(), SurveyView {
    /** The kit's survey presenter. */
    @JvmField
    var c: AbstractAnnotationLoader? = null

    /** The survey sheet, sized by the presenter. */
    @JvmField
    var container: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c = SurveyPresenter(this)
        val json = JSONObject(intent.getStringExtra("item") ?: "{}")
        val choices = json.optJSONArray("options")
        val options = ArrayList<String>()
        for (i in 0 until (choices?.length() ?: 0)) options.add(choices!!.getString(i))
        val question = Question(json.optString("title"), json.optString("question"), options)
        val survey = Survey(json.optLong("id"), 0, arrayListOf(question))
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = question.title })
        layout.addView(TextView(this).apply { text = question.text })
        if (options.isNotEmpty()) {
            for (option in options) {
                layout.addView(Button(this).apply {
                    text = option
                    setOnClickListener { answer(survey, option) }
                })
            }
        } else {
            val field = EditText(this).apply { hint = "Your answer" }
            layout.addView(field)
            layout.addView(Button(this).apply {
                text = "Submit"
                setOnClickListener { field.text.toString().trim().takeIf { it.isNotEmpty() }?.let { answer(survey, it) } }
            })
        }
        container = layout
        setContentView(layout)
    }

    private fun answer(survey: Survey, answer: String) {
        (survey.questions[0] as Question).answer = answer
        (c as SurveyPresenter).saveSurvey(survey)
    }

    /** Closes the survey screen. */
    fun dismiss(animate: Boolean) = finish()
}
