package com.instabug.featuresrequest.ui.custom

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.instabug.featuresrequest.R

/** The thank-you screen after a feature request is added; a tap closes it. */
class ThanksActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.feature_requests_thanks)
            gravity = Gravity.CENTER
            setOnClickListener { finish() }
        })
    }
}
