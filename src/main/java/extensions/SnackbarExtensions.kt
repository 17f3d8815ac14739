package extensions

import app.survey.util.SurveyUtils
import com.google.android.material.snackbar.Snackbar

/** Lifts the snackbar by [margin] pixels above the bottom (over the bottom navigation). */
fun Snackbar.setBottomMargin(margin: Int) = SurveyUtils.setBottomMargin(this, margin)
