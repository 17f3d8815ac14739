package com.instabug.survey.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.instabug.library.Instabug
import org.json.JSONObject

/** Shows one survey from the server: its question with the offered answers, or a text answer, sent back once. */
class SurveyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val survey = JSONObject(intent.getStringExtra("item") ?: "{}")
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = survey.optString("title") })
        layout.addView(TextView(this).apply { text = survey.optString("question") })
        val options = survey.optJSONArray("options")
        if (options != null && options.length() > 0) {
            for (i in 0 until options.length()) {
                layout.addView(Button(this).apply {
                    text = options.getString(i)
                    setOnClickListener { answer(survey, options.getString(i)) }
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
        setContentView(layout)
    }

    private fun answer(survey: JSONObject, answer: String) {
        val body = JSONObject().put("user", Instabug.userJson().getString("user")).put("answer", answer)
        Instabug.executor.execute {
            runCatching { Instabug.network?.doRequest("POST", "/surveys/" + survey.getLong("id") + "/responses", body) }
        }
        finish()
    }
}
