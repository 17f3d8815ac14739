/*
 * Turns an integer reportType into the strings and flag that its base class t asks for: a type key
 * from l1, a title from getTitle, a comment hint from m, and a boolean from O. All four branch on
 * the same codes 0, 1 and 2, and any other value falls to the question branch. Titles and hints
 * are built by r2_2.k from a placeholder key and a value read off c_3's current object.
 */
package app.report.type

import app.data.AppEventsHelper
import com.instabug.bug.extendedbugreport.a
import com.instabug.bug.view.reporting.n_2
import com.instabug.bug.view.reporting.t
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.soldebex.pdf.controls.r2_2

/**
 * Report type option for the "bug", "feedback", "Frustrating experience" and "question" report types.
 * O() hides the bug, feedback and frustrating experience options when there are no extra report
 * fields and extended bug reporting is disabled; the question option is always hidden.
 */
class ReportTypeOption(
    activity: n_2,
    ref: Any?,
    val reportType: Int
) : t(activity, ref) {

    /**
     * Any code other than 0, 1 or 2, for example 3 or -1, yields "ask a question".
     */
    override fun l1(): String = when (reportType) {
        REPORT_BUG       -> REPORT_TYPE_BUG
        REPORT_FEEDBACK  -> REPORT_TYPE_FEEDBACK
        REPORT_FRUSTRATING -> REPORT_TYPE_FRUSTRATING_EXPERIENCE
        else             -> REPORT_TYPE_QUESTION
    }

    /**
     * Each branch passes its placeholder key to r2_2.k along with l() from c_3's object. That
     * value is "" whenever c_3 or its get() is null, so a missing object still produces a call.
     */
    override fun getTitle(): String = when (reportType) {
        REPORT_BUG -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.REPORT_BUG,
            c_3?.get()?.l() ?: ""
        )
        REPORT_FEEDBACK -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK,
            c_3?.get()?.l() ?: ""
        )
        REPORT_FRUSTRATING -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.FRUSTRATING_EXPERIENCE_TITLE,
            c_3?.get()?.l() ?: ""
        )
        else -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.REPORT_QUESTION,
            c_3?.get()?.l() ?: ""
        )
    }

    /**
     * Built the same way as getTitle, but with comment-hint keys and the value of M() as the
     * second argument.
     */
    override fun m(): String = when (reportType) {
        REPORT_BUG -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT,
            c_3?.get()?.M() ?: ""
        )
        REPORT_FEEDBACK -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK,
            c_3?.get()?.M() ?: ""
        )
        REPORT_FRUSTRATING -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FRUSTRATING_EXPERIENCE,
            c_3?.get()?.M() ?: ""
        )
        else -> r2_2.k(
            InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_QUESTION,
            c_3?.get()?.M() ?: ""
        )
    }

    // The mode is only looked up when there are no extra report fields.
    override fun O(): Boolean = when (reportType) {
        // True when at least one extra report field exists or the extended bug report mode is
        // anything but DISABLED. For example, no fields and DISABLED gives false, while one field
        // gives true whatever the mode.
        REPORT_BUG -> {
            val hasExtraFields = AppEventsHelper.getInstance().extraReportFields.isNotEmpty()
            hasExtraFields ||
                AppEventsHelper.extendedBugReportMode != a.a.DISABLED
        }
        // Same test as the bug branch, with the same result for the same fields and mode.
        REPORT_FRUSTRATING -> {
            val hasExtraFields = AppEventsHelper.getInstance().extraReportFields.isNotEmpty()
            hasExtraFields ||
                AppEventsHelper.extendedBugReportMode != a.a.DISABLED
        }
        // Same test again, so codes 0, 1 and 2 always agree and only other codes give a fixed
        // false.
        REPORT_FEEDBACK -> {
            val hasExtraFields = AppEventsHelper.getInstance().extraReportFields.isNotEmpty()
            hasExtraFields ||
                AppEventsHelper.extendedBugReportMode != a.a.DISABLED
        }
        else -> false
    }

    /**
     * The codes 0 to 2 pick the branches above, and the strings are the only values l1 can return.
     */
    private companion object {
        const val REPORT_BUG = 0
        const val REPORT_FEEDBACK = 1
        const val REPORT_FRUSTRATING = 2

        const val REPORT_TYPE_BUG = "bug"
        const val REPORT_TYPE_FEEDBACK = "feedback"
        const val REPORT_TYPE_FRUSTRATING_EXPERIENCE = "Frustrating experience"
        const val REPORT_TYPE_QUESTION = "ask a question"
    }
}
